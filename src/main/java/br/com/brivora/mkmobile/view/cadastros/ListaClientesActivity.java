/*
 * Shows a paged client list in a RecyclerView, with text search and a filter dialog for state,
 * city, finance and defaulter flags. onCreate builds the list and attaches an endless-scroll
 * listener. That listener appends each next page either straight from ClienteDao or through the
 * adapter's filterPage, then notifies only the inserted range. The search view and the dialog
 * write into shared fields (searchText, financeFilter, defaulterFilter, estadosSelecionados,
 * cidades), and later page loads and filters read them. The floating button opens the client form
 * or asks for a sync, and an OK result from a started screen restarts this one.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.EstadoDao;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.presenter.lists.ClienteListPresenter;
import br.com.brivora.mkmobile.presenter.sales.PedidoListContract;
import br.com.brivora.mkmobile.util.EndlessScrollListener;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.CidadeAdapter;
import br.com.brivora.mkmobile.view.adapter.ClienteAdapter;
import br.com.brivora.mkmobile.view.adapter.ClienteSpinnerAdapter;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ListaClientesActivity extends BaseActivity implements View.OnClickListener, SearchView.OnQueryTextListener, PedidoListContract.PedidoListView {

    /**
     * The scroll listener from onCreate is bound to this manager; rebuildList makes its own local
     * manager instead of reusing this field.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private CheckBox financeCheckBox;
    private CheckBox defaulterCheckBox;

    /**
     * An empty string means "no search"; onLoadMore compares against it to choose between DAO
     * paging and the adapter's filterPage.
     */
    String searchText = "";

    public CidadeAdapter cityAdapter;
    ClienteSpinnerAdapter ufAdapter;

    /**
     * Both flags start false and are set only by the dialog checkboxes; they are handed to the
     * adapter at construction and on every filter call.
     */
    boolean financeFilter;
    boolean defaulterFilter = false;

    public Spinner citySpinner;
    Spinner ufSpinner;

    public ClienteAdapter clientesAdapter;
    Dialog filterDialog;


    /**
     * These lists are passed to the adapter's filter and filterPage calls; a non-empty
     * estadosSelecionados makes rebuildList filter the existing adapter instead of replacing it.
     */
    public ArrayList<Cidade> cidades = new ArrayList<>();
    public ArrayList<EstadoCidade> estadosSelecionados = new ArrayList<>();

    ClienteListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view, so onClick can route back through
        // presenter.view to openClientForm or showSyncRequired.
        presenter = new ClienteListPresenter(this);
        setContentView(R.layout.activity_lista_clientes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> this.navigateBack(view));
        }

        this.layoutManager = new LinearLayoutManager(this);

        FloatingActionButton floatingActionButton = findViewById(R.id.fab);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decoration;
        decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // The flags are read here once, so this first adapter is built with both filters off.
        clientesAdapter = new ClienteAdapter(this, presenter, financeFilter, defaulterFilter);
        recyclerView.setAdapter(clientesAdapter);

        // The page number from the listener becomes a row offset of page*PAGE_SIZE; for example,
        // page 2 with a page size of 20 asks the DAO for rows starting at 40.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override public void onLoadMore(int page, RecyclerView view) {
                int curSize = clientesAdapter.getItemCount();
                if (searchText.equals("")) {
                    // Sem busca: carrega a próxima página usando os filtros do próprio adapter
                    clientesAdapter.addItems(new ArrayList<>(new ClienteDao().findPage(ClienteAdapter.PAGE_SIZE, page*ClienteAdapter.PAGE_SIZE, Session.getUsuario().name, clientesAdapter.financeFilter, clientesAdapter.defaulterFilter)));
                } else {
                    // ufAdapter is created only when the filter dialog is first opened, so before
                    // that no state or city lists are passed to filterPage.
                    if (ufAdapter != null) {
                        clientesAdapter.filterPage(searchText, page, estadosSelecionados, cidades, financeFilter, defaulterFilter);
                    } else {
                        clientesAdapter.filterPage(searchText, page, null, null, financeFilter, defaulterFilter);
                    }
                }

                // The value is read before loading and used later in the posted call, so the update
                // covers only the range that starts at this value.
                // Posted so the adapter update runs after this scroll callback returns, not while
                // the RecyclerView is still handling the scroll.
                view.post(() -> updateRange(curSize));

            }

            // The count is new size minus old size; for example, growing from 40 to 60 items
            // inserts 20 rows at position 40.
            private void updateRange(int currentSize) {
                clientesAdapter.notifyItemRangeInserted(currentSize, clientesAdapter.getItemCount() - currentSize);
            }

        });

        // getCallingActivity is non-null only when this screen was started for a result, and then
        // the add button is never made visible or clickable here; otherwise it also needs "Sim"
        // access for client registration.
        if (getCallingActivity() == null) {
            if (Session.getModuloSistema(Permissao.CADASTRAMENTO_CLIENTES.codigo).acesso.equals("Sim")) {
                floatingActionButton.setVisibility(View.VISIBLE);
                floatingActionButton.setOnClickListener(this);
            }
        }


    }

    private void navigateBack(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // With a sync history the client form opens; without one, the user is only told to
                // synchronize.
                if (presenter.hasHistorico) {
                    presenter.view.openClientForm();
                } else {
                    presenter.view.showSyncRequired();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, finishes this instance and starts it again
        // with the same intent, so the list reloads and the search text and filters go back to
        // their defaults.
        if (resultCode == Activity.RESULT_OK) {
            this.finish();
            this.startActivity(getIntent());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus go into the same menu, so the funnel item and the search item appear
        // together.
        getMenuInflater().inflate(R.menu.menu_funnel, menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);

        final MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // Expand action view
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Collapsing the search view acts as Back, so closing the search leaves the screen
                // instead of only clearing the query.
                onBackPressed();
                return true; // Collapse action view
            }
        });
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.funnel) {
            // The dialog is built once and then reused, because cancel and filter only hide it;
            // the checkbox states and spinner choices therefore persist between openings.
            if (filterDialog == null) {
                filterDialog = new Dialog(this);
                filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                filterDialog.setContentView(R.layout.dialog_filtro_cidade);
                ufSpinner = filterDialog.findViewById(R.id.uf_spinner);
                citySpinner = filterDialog.findViewById(R.id.cidade_spinner);
                financeCheckBox = filterDialog.findViewById(R.id.checkFinanceiro);
                defaulterCheckBox = filterDialog.findViewById(R.id.checkInadimplente);
                financeCheckBox.setOnClickListener(view -> onFinanceiroClick(view));
                defaulterCheckBox.setOnClickListener(view -> onInadimplenteClick(view));
                ArrayList<EstadoCidade> estadoCidadeList = new ArrayList<>();

                estadoCidadeList.add(new EstadoCidade(0,"","TODOS",0));
                estadoCidadeList.addAll(new EstadoDao().findAll());
                ufAdapter = new ClienteSpinnerAdapter(this, estadoCidadeList); // Update bind conteúdo no spinner.
                ufSpinner.setAdapter(ufAdapter);

                ArrayList<Cidade> cidadeList = new ArrayList<>();
                cidadeList.add(new Cidade(0, "TODOS", "",0,0));
                CidadeAdapter cadpAdapter = new CidadeAdapter(this, cidadeList);
                citySpinner.setEnabled(false); // Trava a lista de cidades como inabilitada.
                citySpinner.setAdapter(cadpAdapter);
                Button btn_cancelar = filterDialog.findViewById(R.id.btn_Cancelar);
                Button btn_filtrar = filterDialog.findViewById(R.id.btn_Filtrar);
                btn_cancelar.setOnClickListener(view -> onCancelFilter(view));
                btn_filtrar.setOnClickListener(view -> rebuildList(view));
            }
            filterDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Unchecking finance also unchecks and disables the defaulter box and clears its flag, so the
     * defaulter filter can be on only while the finance filter is on.
     */
    private void onFinanceiroClick(View view) {
        switch (view.getId()) {
            case R.id.checkFinanceiro:
                if (financeCheckBox.isChecked()) {
                    financeFilter = true;
                    defaulterCheckBox.setEnabled(true);
                }
                if (!financeCheckBox.isChecked()) {
                    financeFilter = false;
                    defaulterFilter = false;
                    defaulterCheckBox.setChecked(false);
                    defaulterCheckBox.setEnabled(false);
                }
                break;
        }
    }

    /**
     * The flag simply mirrors the checkbox state.
     */
    private void onInadimplenteClick(View view) {
        switch (view.getId()) {
            case R.id.checkInadimplente:
                if (defaulterCheckBox.isChecked()) {
                    defaulterFilter = true;
                }
                if (!defaulterCheckBox.isChecked()) {
                    defaulterFilter = false;
                }
                break;
        }
    }

    /**
     * The isFinishing check avoids touching the dialog window while the activity is closing; hide
     * keeps the dialog for reuse.
     */
    private void onCancelFilter(View view) {
        if (!isFinishing()) {
            if (filterDialog != null)
                filterDialog.hide();
        }
    }

    private void rebuildList(View view) {
        // If the state list is empty, the current adapter is replaced by a new one built with the
        // current flags; otherwise the current adapter is filtered.
        if (estadosSelecionados.size() > 0) {
            clientesAdapter.filter(searchText, estadosSelecionados, cidades, financeFilter, defaulterFilter);
        } else {
            this.clientesAdapter = new ClienteAdapter(this, presenter, financeFilter, defaulterFilter);
        }
        // A new layout manager and listener are needed because EndlessScrollListener is tied to
        // the manager it is built with.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(clientesAdapter);

        EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, RecyclerView view) {
                int curSize = clientesAdapter.getItemCount();
                // Unlike onCreate's listener, this one always pages through filterPage with the
                // state and city lists, even when the search text is empty.
                clientesAdapter.filterPage(searchText, page, estadosSelecionados, cidades, financeFilter, defaulterFilter);
                view.post(() -> updateRange(curSize));
            }

            private void updateRange(int currentSize) {
                clientesAdapter.notifyItemRangeInserted(currentSize, clientesAdapter.getItemCount() - currentSize);
            }
        };
        // addOnScrollListener adds to the listeners already registered, so this one runs alongside
        // the one attached in onCreate.
        recyclerView.addOnScrollListener(scrollListener);
        if (filterDialog != null)
            filterDialog.hide();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Every keystroke refilters the adapter and fully rebinds it with notifyDataSetChanged, using
     * whatever flags and lists the dialog last set.
     */
    @Override
    public boolean onQueryTextChange(String searchText) {
        this.searchText = searchText;
        if (ufAdapter == null && cidades == null) {
            clientesAdapter.filter(searchText, null, null, financeFilter, defaulterFilter);
            clientesAdapter.notifyDataSetChanged();
        } else {
            // The city list is passed only when it is not null; the state list is passed in both
            // of these branches.
            if (cidades != null) {
                clientesAdapter.filter(searchText, estadosSelecionados, cidades, financeFilter, defaulterFilter);
                clientesAdapter.notifyDataSetChanged();
            } else {
                clientesAdapter.filter(searchText, estadosSelecionados, null, financeFilter, defaulterFilter);
                clientesAdapter.notifyDataSetChanged();
            }
        }
        // Returning true tells the SearchView that the change was handled here.
        return true;
    }

    @Override
    public void showSyncRequired() {
        // The message is shown with an empty title.
        super.showMessage("", getResources().getString(R.string.sincronize_estados));
    }

    @Override
    public void openClientForm() {
        Intent intent = new Intent(this, ClientesActivity.class);
        // onActivityResult checks only resultCode, so this request code 2 is not used to tell
        // results apart.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a dead
        // activity.
        if (filterDialog != null)
            filterDialog.dismiss();
        clientesAdapter = null;
        presenter = null;
        super.onDestroy();
    }
}
