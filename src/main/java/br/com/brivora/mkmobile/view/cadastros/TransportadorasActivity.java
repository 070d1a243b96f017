/*
 * Lists transporters in a searchable list that loads more rows as it scrolls and, when opened for
 * a result, returns the tapped one to the caller. onCreate builds the presenter, requests the
 * first data and backs the adapter with the presenter's list. Each scroll page is requested from
 * the presenter, either unfiltered or filtered by searchQuery, and the new rows are then reported
 * to the adapter. Typing in the toolbar search records the query and moves the adapter onto the
 * presenter's search results, and that query decides which kind of page later scrolls load.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;

import br.com.brivora.mkmobile.presenter.sales.TransportadoraContract;
import br.com.brivora.mkmobile.presenter.lists.TransportadoraPresenter;
import br.com.brivora.mkmobile.util.EndlessScrollListener;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.TransportadoraAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public class TransportadorasActivity extends BaseActivity implements SearchView.OnQueryTextListener, TransportadoraContract.TransportadoraView {

    private TransportadoraAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * An empty string means no active search, and onLoadMore compares against "" to choose between
     * plain and filtered pages.
     */
    private String searchQuery = "";
    private TransportadoraContract.TransportadoraPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new TransportadoraPresenter<>();
        setContentView(R.layout.activity_transportadoras);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow in the toolbar; the navigation listener below turns a click on it
        // into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        // The first data is requested before the adapter is created from
        // presenter.getTransportadoras().
        presenter.carregarTransportadoras();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        adapter = new TransportadoraAdapter(this, presenter.getTransportadoras());
        recyclerView.setAdapter(adapter);
        // Set after setAdapter; a tap on a row reaches onItemClick with that row's adapter
        // position.
        adapter.clickListener = this::onItemClick;

        // Loads the next page, filtered by the current search when there is one
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore(int current_page, RecyclerView view) {
                // Read before the page loads, so start is the row count from before this page
                // arrived. For example, with 20 rows and a list that grows to 40, start is 20.
                int start = TransportadorasActivity.this.adapter.getItemCount();
                // Clearing the search text sets searchQuery back to "", so the scrolls after that
                // load unfiltered pages again.
                if (searchQuery.equals("")) {
                    presenter.carregarPaginaTransportadoras(current_page);
                } else {
                    presenter.pesquisarTransportadorasPagina(searchQuery, current_page);
                }

                // RecyclerView does not accept adapter change notifications while it is handling a
                // scroll, so the notification is posted to run after this callback returns.
                view.post(() -> notifyItemsInserted(start));
            }

            private void notifyItemsInserted(int start) {
                // The count is read when the posted task runs. For example, with start 20 and 35
                // rows at that moment, 15 rows are reported from index 20.
                TransportadorasActivity.this.adapter.notifyItemRangeInserted(start, TransportadorasActivity.this.adapter.getItemCount() - start);
            }
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onItemClick(View view, int position) {
        // Acts only when the screen was started for a result; otherwise a tap does nothing and the
        // screen stays open.
        if (getCallingActivity() != null) {
            presenter.setTransportadora(adapter.getTransportadora(position));
            Intent data = new Intent();
            // Parceler wraps the transporter so it can travel in the Intent as a Parcelable under
            // the key "transportadora".
            data.putExtra("transportadora", Parcels.wrap(presenter.getTransportadora()));
            // Result code 3 is used instead of RESULT_OK, so the caller has to check for that
            // value.
            setResult(3, data);
            // The keyboard is hidden only if some view has focus; the clicked row's window token
            // works because the row is in the same window.
            if (getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK coming back opens the client list, whatever the request code was.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, ListaClientesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public final boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public final boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search action leaves the whole screen, not just the search field;
                // returning true lets the collapse go ahead.
                onBackPressed();
                return true;
            }
        });
        SearchView search = (SearchView) searchItem.getActionView();
        search.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; the results already
        // follow every keystroke in onQueryTextChange.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Stored first, so pages loaded by scrolling after this use the same filter.
        searchQuery = query;
        presenter.pesquisarTransportadoras(query);
        ArrayList list = (ArrayList) presenter.getResultadosBusca();
        // The adapter shares the presenter's results list, so later search pages reach it.
        adapter.transportadoras = list;
        adapter.setItems(list);
        // Setting the adapter again makes the RecyclerView rebind all rows instead of depending on
        // item-change notifications.
        recyclerView.setAdapter(adapter);
        return true;
    }

    @Override
    public void onDestroy() {
        adapter = null;
        presenter = null;
        super.onDestroy();
    }
}
