/*
 * Lists salespeople in a searchable list that pages in more rows as it scrolls, and returns the
 * chosen one as the activity result. The presenter is created with this activity as its view, and
 * its list backs the adapter. Scroll pages come unfiltered or filtered depending on searchQuery,
 * and typing moves the adapter onto the presenter's search results. A tap only stores the
 * salesperson in the presenter. returnSelectedVendedor, part of the view contract, puts that
 * salesperson into the result with code 4 and closes the screen.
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

import br.com.brivora.mkmobile.presenter.sales.VendedorContract;
import br.com.brivora.mkmobile.presenter.lists.VendedorPresenter;
import br.com.brivora.mkmobile.util.EndlessScrollListener;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.VendedorSelecaoAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public class VendedorActivity extends BaseActivity implements SearchView.OnQueryTextListener, VendedorContract.VendedorView {

    private VendedorSelecaoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * An empty string means no active search; onLoadMore uses it to choose between plain and
     * filtered pages.
     */
    private String searchQuery = "";
    private VendedorContract.VendedorPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this lets the presenter call back through the view contract, for example
        // returnSelectedVendedor.
        presenter = new VendedorPresenter<>(this);
        setContentView(R.layout.activity_vendedor);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // No load is requested before this, unlike the transporter screen; the adapter takes
        // whatever getVendedores holds at this moment.
        adapter = new VendedorSelecaoAdapter(this, presenter.getVendedores());
        recyclerView.setAdapter(adapter);
        // Assigned after setAdapter; a tap on a row reaches onItemClick with its adapter position.
        adapter.clickListener = this::onItemClick;

        // Loads the next page, filtered by the current search when there is one
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public final void onLoadMore(int current_page, RecyclerView view) {
                // Read before the page loads, so start is the row count from before this page. For
                // example, 30 rows growing to 60 gives start 30.
                int start = VendedorActivity.this.adapter.getItemCount();
                // Clearing the search text sets searchQuery back to "", so later scrolls load
                // unfiltered pages again.
                if (searchQuery.equals("")) {
                    presenter.carregarPaginaVendedores(current_page);
                } else {
                    presenter.pesquisarVendedoresPagina(searchQuery, current_page);
                }

                // The notification is posted because RecyclerView does not accept adapter changes
                // while it is handling a scroll callback.
                view.post(() -> notifyItemsInserted(start));
            }

            private void notifyItemsInserted(int start) {
                // The count is read when the posted task runs. For example, with start 30 and 45
                // rows at that moment, 15 rows are reported from index 30.
                VendedorActivity.this.adapter.notifyItemRangeInserted(start, VendedorActivity.this.adapter.getItemCount() - start);
            }
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onItemClick(View view, int position) {
        // Unlike the transporter screen, this neither checks for a calling activity nor finishes;
        // the screen stays open until returnSelectedVendedor runs.
        presenter.setVendedor(adapter.getVendedor(position));
        // The keyboard is hidden only when a view has focus, using the clicked row's window token.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
                // Collapsing the search leaves the screen entirely; returning true allows the
                // collapse.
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
        // Returning false leaves submit to the SearchView's default handling, since results are
        // already updated on each change.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Stored before searching, so scroll pages after this keep the same filter.
        searchQuery = query;
        presenter.pesquisarVendedores(query);
        ArrayList list = (ArrayList) presenter.getResultadosBusca();
        // The adapter shares the presenter's results list, so later search pages reach it.
        adapter.vendedores = list;
        adapter.setItems(list);
        // Setting the adapter again makes the RecyclerView rebind every row for the new results.
        recyclerView.setAdapter(adapter);
        return true;
    }

    @Override
    public final void returnSelectedVendedor() {
        Intent data = new Intent();
        // Parceler wraps the salesperson stored by the last tap under the key "vendedor"; if no
        // tap happened, this is whatever the presenter holds.
        data.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));
        // Result code 4 rather than RESULT_OK, so the caller must check for that value.
        setResult(4, data);
        finish();
    }

    @Override
    public void onDestroy() {
        adapter = null;
        presenter = null;
        super.onDestroy();
    }
}
