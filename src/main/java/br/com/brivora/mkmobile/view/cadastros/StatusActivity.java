/*
 * Shows a paged, searchable list of statuses from which the user picks one. The adapter starts
 * from the presenter's status list, and an endless-scroll listener asks the presenter for the next
 * page, plain or for the current search text, then posts a range insert. A search change runs the
 * presenter's search and points the adapter at the presenter's result list. A click stores the
 * chosen status on the presenter, and returnStatus, a view-contract method, sends it to the caller
 * with result code 3 and finishes.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import org.parceler.Parcels;

import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.presenter.sales.StatusContract;
import br.com.brivora.mkmobile.presenter.lists.StatusPresenter;
import br.com.brivora.mkmobile.util.EndlessScrollListener;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.StatusAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public class StatusActivity extends BaseActivity implements SearchView.OnQueryTextListener,
                                                      StatusContract.StatusView {

    protected StatusContract.StatusPresenter presenter;
    private StatusAdapter statusAdapter;
    /**
     * Per instance, so it starts empty each time the screen is created. An empty value selects
     * plain paging.
     */
    private String searchText = "";
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StatusPresenter<>(this);
        setContentView(R.layout.activity_transportadoras);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration verticalSpacing = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(verticalSpacing);
        // Built from presenter.getStatusLista(); the range update below reads the adapter's own
        // item count.
        statusAdapter = new StatusAdapter(StatusActivity.this, presenter.getStatusLista());
        recyclerView.setAdapter(statusAdapter);
        this.statusAdapter.onItemClickListener = this::onStatusClick;
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int p_number, RecyclerView p_view) {
                // Read before loading. The posted call inserts from this value to the adapter's
                // item count at that time.
                final int i = statusAdapter.getItemCount();
                if (searchText.equals("")) {
                    presenter.carregarPaginaStatus(p_number);
                } else {
                    presenter.pesquisarStatusPagina(searchText, p_number);
                }

                // Posted because RecyclerView does not accept change notifications inside a scroll
                // callback.
                p_view.post(() -> notifyItemsRangeChanged(i));
            }

            private void notifyItemsRangeChanged(int oldCount) {
                // If the presenter added nothing, the count is 0 and nothing is inserted.
                statusAdapter.notifyItemRangeInserted(oldCount, statusAdapter.getItemCount() - oldCount);
            }
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Stores the status on the presenter. The keyboard is hidden only when some view has focus,
     * using the clicked view's window token.
     */
    private void onStatusClick(View view, int position) {
        presenter.setStatus((Status) statusAdapter.getItem(position));
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.getClass();
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search leaves this screen.
                onBackPressed();
                return true;
            }
        });
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Kept so that later pages page this search. The adapter shares the presenter's results
        // list, so later pages appended to it are shown.
        searchText = query;
        presenter.pesquisarStatus(query);
        // The presenter's result must be an ArrayList, or this cast throws ClassCastException.
        ArrayList list = (ArrayList) presenter.getResultadosBusca();
        statusAdapter.statuses = list;
        statusAdapter.setItems(list);
        // Setting the same adapter again makes RecyclerView drop its current views and bind them
        // again from the new items.
        recyclerView.setAdapter(statusAdapter);

        return true;
    }

    @Override
    public final void returnStatus() {
        Intent intent = new Intent();
        // The status is wrapped with Parcels under "status", and the result code 3 sent with it is
        // the value the caller reads.
        intent.putExtra("status", Parcels.wrap(presenter.getStatus()));
        setResult(3, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        statusAdapter = null;
        presenter = null;
        super.onDestroy();
    }
}
