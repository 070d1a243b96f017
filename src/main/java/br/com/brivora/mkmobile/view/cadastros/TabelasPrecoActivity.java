/*
 * Lists price tables with paging and search. The rows have no click action. The presenter, created
 * without a view, loads the tables before the adapter is built from its list. An endless-scroll
 * listener fetches the next plain or search page and posts a range insert, and a search change
 * points the adapter at the presenter's results. When a started screen returns RESULT_OK, the
 * client list is opened.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.mkmobile.presenter.sales.TabelaPrecoContract;
import br.com.brivora.mkmobile.presenter.lists.TabelaPrecoPresenter;
import br.com.brivora.mkmobile.util.EndlessScrollListener;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.TabelaPrecoAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public class TabelasPrecoActivity extends BaseActivity implements SearchView.OnQueryTextListener,
                                                            TabelaPrecoContract.TabelaPrecoView {

    private TabelaPrecoContract.TabelaPrecoPresenter presenter;
    private TabelaPrecoAdapter tabelasAdapter;
    /**
     * An empty string means no search, so scrolling loads plain pages.
     */
    private String searchText = "";
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created without a view, so this screen gets no callbacks from it and reads its lists
        // directly.
        presenter = new TabelaPrecoPresenter<>();
        setContentView(R.layout.activity_tabelas_preco);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        // Must run before the adapter is built, so the adapter starts from the loaded tables.
        presenter.carregarTabelasPreco();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration verticalSpacing = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(verticalSpacing);
        tabelasAdapter = new TabelaPrecoAdapter(TabelasPrecoActivity.this, presenter.getTabelasPreco());
        recyclerView.setAdapter(tabelasAdapter);
        // A method reference to a static no-op, so taps on the rows do nothing.
        tabelasAdapter.onItemClickListener = TabelasPrecoActivity::onItemClick;
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int p_number, RecyclerView p_view) {
                // Read before loading. The posted call runs after this scroll callback and inserts
                // from this value to the adapter's item count. For example, 10 read now and 25
                // tables afterwards give (10, 15).
                final int i = tabelasAdapter.getItemCount();
                if (searchText.equals("")) {
                    presenter.carregarPaginaTabelasPreco(p_number);
                } else {
                    presenter.pesquisarTabelasPrecoPagina(searchText, p_number);
                }

                p_view.post(() -> notifyItemsRangeChanged(i));
            }

            private void notifyItemsRangeChanged(int oldCount) {
                tabelasAdapter.notifyItemRangeInserted(oldCount, tabelasAdapter.getItemCount() - oldCount);
            }
        });
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK opens the client list. This screen stays open under it.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(TabelasPrecoActivity.this, ListaClientesActivity.class);
            startActivity(intent);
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
                onBackPressed();
                return true;
            }
        });
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Kept so that later pages page this search. The adapter field and its items share the
        // presenter's results, so later search pages appear.
        searchText = query;
        presenter.pesquisarTabelasPreco(query);
        // The presenter's result must be an ArrayList, or this cast throws ClassCastException.
        ArrayList list = (ArrayList) presenter.getResultadosBusca();
        // Both the public field and setItems receive the list, so the adapter and the presenter
        // refer to the same results.
        tabelasAdapter.tabelas = list;
        tabelasAdapter.setItems(list);
        recyclerView.setAdapter(tabelasAdapter);

        return true;
    }

    @Override
    public void onDestroy() {
        tabelasAdapter = null;
        presenter = null;
        super.onDestroy();
    }

    // Items of this list have no click action
    private static void onItemClick(View view, int position) {}
}
