/*
 * Lists payment methods for picking one, filtering the list as the user types in the search
 * action. The presenter receives the cliente and vendedor unwrapped from the Intent, owns the full
 * and filtered lists, checks the tapped method and stores the choice. returnSelection sends that
 * choice back to the caller wrapped as a parcel with result code 2. Taps on rows act only when the
 * screen was started for a result.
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

import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.presenter.lists.FormaPagamentoPresenter;
import br.com.brivora.mkmobile.presenter.sales.FormaPagamentoContract;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.FormaPagamentoAdapter;
import br.com.rksoftware.mastermobile.R;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Activity de formas de pagamento
 */
public class FormaPagamentoActivity extends BaseActivity implements SearchView.OnQueryTextListener, FormaPagamentoContract.FormaPagamentoView {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forma_pagamento);

        presenter = new FormaPagamentoPresenter<>(this);
        // Both extras go through Parcels.unwrap, so the caller must wrap them with Parcels.wrap
        // under these keys.
        presenter.setCliente(Parcels.unwrap(getIntent().getParcelableExtra("cliente")));
        presenter.setVendedor(Parcels.unwrap(getIntent().getParcelableExtra("vendedor")));

        // Layout
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails at once with a NullPointerException if no action bar is available.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true); // Botão anterior
        if(toolbar != null)
            toolbar.setNavigationOnClickListener(v -> navigateBack(v));

        // Recycler view
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(linearLayout);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter starts with the presenter's search-result list, before any query has been
        // typed.
        adapter = new FormaPagamentoAdapter(this, presenter.getFormasPagamentoBusca());
        recyclerView.setAdapter(adapter);
        // Routes the position of each tapped row to onItemSelected.
        adapter.listener = (v, position) -> onItemSelected(v, position);
    }

    private void navigateBack(View v) {
        onBackPressed();
    }

    /**
     * Recebe o clicl e traz os dados para a tela pai
     * @param v objeto selecionado
     * @param position posição do item da lista
     */
    private void onItemSelected(View v, int position) {
        // ... caso reooa um result
        if(getCallingActivity() != null) {
            // The presenter checks the tapped method and returns a message. The method is stored
            // only when that check passes; otherwise the message is shown in a dialog titled
            // Atenção!.
            String msg = presenter.validarFormaPagamento((FormaPagamento) adapter.getItem(position));
            if(msg == "") {
                presenter.setFormaPagamento((FormaPagamento) adapter.getItem(position));
                // The keyboard is hidden with the tapped row's window token, but only when some
                // view holds focus.
                if (getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    Objects.requireNonNull(inputManager).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else
                showMessage("Atenção!", msg);

        }
    }

    /**
     * Retorno de uma activity: em caso de sucesso abre a lista de clientes
     * @param requestCode código da activity
     * @param resultCode status da activity
     * @param data dados de retorno
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK returned to this activity opens the client list, whatever the requestCode
        // was.
        if(resultCode == RESULT_OK) {
            startActivity(new Intent(FormaPagamentoActivity.this, ListaClientesActivity.class));
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // LAYOUT DO MENU
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        // Collapsing the search action leaves the whole screen through onBackPressed, while
        // expanding is always allowed by returning true.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                FormaPagamentoActivity.this.onBackPressed();
                return true;
            }
        });

        SearchView searchView = (SearchView) searchItem.getActionView();
        // This activity receives the text changes, so every keystroke runs onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    // ATRIBUTOS
    private FormaPagamentoAdapter adapter;
    private FormaPagamentoContract.FormaPagamentoPresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Holds the last search text and is written only by onQueryTextChange.
     */
    private String query = "";

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already runs on every change.
        return false;
    }

    /**
     * Filtra a lista conforme o texto da busca
     */
    @Override
    public final boolean onQueryTextChange(String newText) {
        this.query = newText;
        // The presenter filters its own list first. Then both adapter lists get fresh copies of
        // the result, and the adapter is attached again so the rows are redrawn.
        presenter.filtrar(newText);
        List formasPagamento = presenter.getFormasPagamento();
        this.adapter.formas = new ArrayList<>(formasPagamento);
        this.adapter.setItems(new ArrayList(formasPagamento));
        recyclerView.setAdapter(adapter);
        return true;
    }

    @Override
    public final void returnSelection() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("formaPagamento", Parcels.wrap(presenter.getFormaPagamento()));
        // The caller must check for result code 2, which differs from RESULT_OK.
        setResult(2, returnIntent);
        finish();
    }

    /**
     * Libera recursos
     */
    @Override
    public void onDestroy() {
        // The presenter and the adapter were both built with this activity, and their references
        // are cleared before super.onDestroy.
        adapter = null;
        presenter = null;
        super.onDestroy();
    }

}
