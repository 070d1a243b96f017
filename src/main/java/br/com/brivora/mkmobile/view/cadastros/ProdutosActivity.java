/*
 * Lists products in one of two modes, chosen by whether the presenter has a client: an
 * order-selection list tied to a price table, or a plain catalogue. onCreate creates the
 * presenter, loads the first data for the stored query, and attaches an adapter and an
 * endless-scroll listener that fetch the next page from the presenter and then post a range
 * insert. Each search change stores the query in a static field and rebuilds the adapter from the
 * presenter's filtered list, and later pages then page that query. The presenter reaches back
 * through the view contract to show price tables, open the order-item screen or image slider, or
 * ask about a product already in the order.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import org.parceler.Parcels;

import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.presenter.sales.ProdutoSelecaoContract;
import br.com.brivora.mkmobile.presenter.lists.ProdutosPresenter;
import br.com.brivora.mkmobile.util.ControlledProductUtil;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.EndlessScrollListener;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.ImageSliderActivity;
import br.com.brivora.mkmobile.view.adapter.ProdutoAdapter;
import br.com.brivora.mkmobile.view.adapter.SelecaoProdutosAdapter;
import br.com.brivora.mkmobile.view.pedidos.ProdutoPedidoActivity;
import br.com.rksoftware.mastermobile.R;

public class ProdutosActivity extends BaseActivity
        implements SearchView.OnQueryTextListener, ProdutoSelecaoContract.ProdutoSelecaoView {

    /**
     * Static, so every instance shares it and it survives the screen being recreated. onCreate
     * loads with it, and onCreateOptionsMenu reopens the search with it. An empty string means no
     * search, so paging uses the plain page loaders.
     */
    static String searchQuery = "";
    /**
     * Sent as the "telaSeguinte" extra to ImageSliderActivity: 1 from abrirImageSlider, 2 from
     * abrirImageSliderPedido.
     */
    private static int telaSeguinteSlider = 1;
    private static int telaSeguinteSliderPedido = 2;
    /**
     * Last page number handed to a scroll listener. It is sent as the "page" extra to the image
     * slider and stays 0 until the first extra page loads.
     */
    protected int currentPage = 0;
    /**
     * Only one of these two adapters is set, depending on the mode. The matching one is replaced
     * on every search change, and produtoTabelaAdapter also on a price table choice.
     */
    ProdutoAdapter produtoAdapter;
    SelecaoProdutosAdapter produtoTabelaAdapter;
    ProdutoSelecaoContract.ProdutoSelecaoPresenter presenter;
    private Toolbar toolbar;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProdutosPresenter<>(this, this);
        setContentView(R.layout.activity_produtos);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        // Runs before the adapter is built, so the adapter below starts from the presenter's list
        // for the stored query.
        presenter.carregarDados(searchQuery);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration spacing = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(spacing);
        // The client decides the mode for this instance. onQueryTextChange(String) repeats the same test when it
        // rebuilds the list.
        if (presenter.getCliente() != null) {
            recyclerView.setHasFixedSize(true);
            produtoTabelaAdapter =
                    new SelecaoProdutosAdapter(
                            ProdutosActivity.this,
                            presenter.getProdutos(),
                            presenter.getPedidoProdutos(),
                            presenter.getCliente(),
                            presenter.getIdTabelaPreco());
            recyclerView.setAdapter(produtoTabelaAdapter);
            produtoTabelaAdapter.onItemClickListener = this::onProdutoTabelaClick;
            // The listener reads the produtoTabelaAdapter field on each call. So after onQueryTextChange(String)
            // or a price table change replaces the adapter, later pages go to the new one.
            recyclerView.addOnScrollListener(
                    new EndlessScrollListener(layoutManager) {
                        @Override
                        public void onLoadMore(int p_number, RecyclerView p_view) {
                            currentPage = p_number;
                            // Read before loading, so the posted call inserts the new items from
                            // this position. For example, 20 read now and 40 items afterwards
                            // give (20, 20).
                            final int itemCount = produtoTabelaAdapter.getItemCount();
                            if (searchQuery.equals("")) {
                                // In this mode the adapter is given the returned page directly.
                                produtoTabelaAdapter.addProdutos(
                                        presenter.carregarPaginaProdutos(p_number));
                            } else {
                                produtoTabelaAdapter.addProdutos(
                                        presenter.pesquisarProdutosPagina(searchQuery, p_number));
                            }

                            // Posted so that the notification runs after the current scroll
                            // callback, because RecyclerView does not accept adapter change
                            // notifications while it is inside one.
                            p_view.post(() -> notifyItemsRangeChanged(itemCount));
                        }

                        private void notifyItemsRangeChanged(int oldCount) {
                            produtoTabelaAdapter.notifyItemRangeInserted(
                                    oldCount, (produtoTabelaAdapter.getItemCount() - oldCount));
                        }
                    });
        } else {
            recyclerView.setHasFixedSize(true);
            produtoAdapter = new ProdutoAdapter(ProdutosActivity.this, presenter.getProdutos());
            recyclerView.setAdapter(produtoAdapter);
            produtoAdapter.onItemClickListener = this::onProdutoClick;
            recyclerView.addOnScrollListener(
                    new EndlessScrollListener(layoutManager) {
                        @Override
                        public void onLoadMore(int p_number, RecyclerView p_view) {
                            currentPage = p_number;
                            final int itemCount = produtoAdapter.getItemCount();
                            if (searchQuery.equals("")) {
                                // The return value is not used here. The inserted range comes from
                                // presenter.getProdutos().size(), the list handed to
                                // ProdutoAdapter when it was built.
                                presenter.carregarPaginaGeral(p_number);
                            } else {
                                presenter.pesquisarProdutosPagina(searchQuery, p_number);
                            }

                            p_view.post(() -> notifyItemsRangeChanged(itemCount));
                        }

                        private void notifyItemsRangeChanged(int oldCount) {
                            // Counts the presenter's list rather than the adapter, so the range
                            // matches only while both refer to the same items. For example, 30
                            // before and 45 after give (30, 15).
                            produtoAdapter.notifyItemRangeInserted(
                                    oldCount, (presenter.getProdutos().size() - oldCount));
                        }
                    });
        }
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * In table mode a tap on the image view (R.id.img) stores the product and asks the presenter
     * to open its image. A tap anywhere else sends the wrapped product to validarProduto.
     */
    private void onProdutoTabelaClick(View view, int position) {
        if (view.getId() == R.id.img) {
            presenter.setProduto(produtoTabelaAdapter.getItem(position).produto);
            presenter.abrirImagemProduto();
        } else {
            presenter.validarProduto(produtoTabelaAdapter.getItem(position).produto);
        }
    }

    /**
     * Plain mode uses a different image id (R.id.image). A tap elsewhere stores the product and
     * opens its detail screen.
     */
    private void onProdutoClick(View view, int position) {
        if (view.getId() == R.id.image) {
            presenter.setProduto((Produto) produtoAdapter.getItem(position));
            presenter.mostrarImagemProduto();
        } else {
            presenter.setProduto((Produto) produtoAdapter.getItem(position));
            abrirDetalhe();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // List menu
        if (presenter.isPodeAlterarPreco()) {
            getMenuInflater().inflate(R.menu.menu_list, menu);
        }

        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchItem.setOnActionExpandListener(
                new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem p_item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem p_item) {
                        // The query listener is detached before leaving, so a query change caused
                        // by the collapse does not reach onQueryTextChange(String) and overwrite searchQuery.
                        // Collapsing the search closes the screen.
                        searchView.setOnQueryTextListener(null);
                        onBackPressed();
                        return true;
                    }
                });

        // Restores a stored query without submitting it. clearFocus keeps the search view from
        // taking input focus on its own.
        if (!searchQuery.equals("")) {
            searchItem.expandActionView();
            searchView.setQuery(searchQuery, false);
            searchView.clearFocus();
        }

        // Attached only after the query has been restored, so the setQuery call above does not
        // reach onQueryTextChange and rebuild the adapter.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The presenter loads the tables. The dialog itself is built in showTabelasPreco from
        // presenter.getTabelasPreco().
        if (itemId == R.id.chooseTable) {
            presenter.carregarTabelasPreco();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView. Filtering happens on every change
        // instead.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        searchQuery = query;
        if (presenter.getCliente() != null) {
            presenter.filtrarProdutos(query);
            recyclerView.setHasFixedSize(true);
            produtoTabelaAdapter =
                    new SelecaoProdutosAdapter(
                            ProdutosActivity.this,
                            presenter.getProdutos(),
                            presenter.getPedidoProdutos(),
                            presenter.getCliente(),
                            presenter.getIdTabelaPreco());
            recyclerView.setAdapter(produtoTabelaAdapter);
            produtoTabelaAdapter.onItemClickListener = this::onFilteredTabelaClick;
            return true;
        } else {
            presenter.filtrarProdutos(query);
            recyclerView.setHasFixedSize(true);
            produtoAdapter = new ProdutoAdapter(ProdutosActivity.this, presenter.getProdutos());
            recyclerView.setAdapter(produtoAdapter);
            produtoAdapter.onItemClickListener = this::onFilteredProdutoClick;
            return true;
        }
    }

    private void onFilteredTabelaClick(View view, int position) {
        if (view.getId() == R.id.img) {
            presenter.setProduto(produtoTabelaAdapter.getItem(position).produto);
            presenter.abrirImagemProduto();
        } else {
            presenter.validarProduto(produtoTabelaAdapter.getItem(position).produto);
        }
    }

    private void onFilteredProdutoClick(View view, int position) {
        if (view.getId() == R.id.image) {
            presenter.setProduto((Produto) produtoAdapter.getItem(position));
            presenter.mostrarImagemProduto();
        } else {
            presenter.setProduto((Produto) produtoAdapter.getItem(position));
            abrirDetalhe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED is passed on unchanged to this screen's
        // caller, and this screen closes.
        if (resultCode != RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public final void showTabelasPreco() {
        // Raw ArrayAdapter over the presenter's tables. getPosition checks the current table, and
        // if that table is not in the list it returns -1, so no row is checked.
        final ArrayAdapter adapter =
                new ArrayAdapter<>(
                        ProdutosActivity.this,
                        R.layout.list_item_selecao_tabelapreco,
                        presenter.getTabelasPreco());
        AlertDialog.Builder builder = new AlertDialog.Builder(ProdutosActivity.this);
        builder.setTitle("Tabela de Preços");
        builder.setSingleChoiceItems(
                adapter,
                adapter.getPosition(presenter.getTabelaPreco()),
                (dialog, position) -> onTabelaPrecoSelecionada(dialog, position));
        builder.create().show();
    }

    /**
     * Applies the chosen table and rebuilds the table-mode adapter from
     * buscarProdutos(searchQuery), so an active search is kept under the new table id.
     */
    private void onTabelaPrecoSelecionada(DialogInterface dialog, int position) {
        presenter.selecionarTabelaPreco((PriceTable) presenter.getTabelasPreco().get(position));
        produtoTabelaAdapter =
                new SelecaoProdutosAdapter(
                        ProdutosActivity.this,
                        presenter.buscarProdutos(searchQuery),
                        presenter.getPedidoProdutos(),
                        presenter.getCliente(),
                        presenter.getIdTabelaPreco());
        // Clearing first detaches the old adapter and its views before the new one is attached.
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(produtoTabelaAdapter);
        produtoTabelaAdapter.onItemClickListener = this::onItemSelectedClick;

        // The dialog is dismissed only while the activity is still running and the dialog exists.
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    private void onItemSelectedClick(View view, int position) {
        if (view.getId() == R.id.img) {
            presenter.setProduto(produtoTabelaAdapter.getItem(position).produto);
            presenter.abrirImagemProduto();
        } else {
            presenter.validarProduto(produtoTabelaAdapter.getItem(position).produto);
        }
    }

    @Override
    public final void abrirPedido() {
        // ControlledProductUtil.isPermitted decides from the budget flag, the product and the
        // client. When it refuses, only a warning is shown.
        if (ControlledProductUtil.isPermitted(
                presenter.isOrcamento(), presenter.getProduto(), presenter.getCliente())) {
            Intent intent = new Intent(ProdutosActivity.this, ProdutoPedidoActivity.class);
            intent.putExtra("produto", Parcels.wrap(presenter.getProduto()));
            intent.putExtra("idTabelaPreco", presenter.getIdTabelaPreco());
            intent.putExtra("cliente", Parcels.wrap(presenter.getCliente()));
            intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));
            intent.putExtra("calculaSt", Parcels.wrap(presenter.isCalculaSt()));
            intent.putExtra("list", Parcels.wrap(presenter.getPedidoProdutos()));
            // Request code 1. Any result that is not canceled is passed back to this screen's
            // caller by onActivityResult.
            startActivityForResult(intent, 1);
        } else {
            DialogUtil.showDialog(ProdutosActivity.this, "",
                    "Cliente não tem licença válida para aquisição deste produto!", DialogUtil.TYPE_WARNING);
        }
    }

    @Override
    public final void abrirImageSlider() {
        Intent intent = new Intent(ProdutosActivity.this, ImageSliderActivity.class);
        // Sends the whole current product list together with the selected id and the current page.
        intent.putExtra("prodList", Parcels.wrap(presenter.getProdutos()));
        intent.putExtra("id", presenter.getProduto().getId());
        intent.putExtra("page", currentPage);
        intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));
        intent.putExtra("telaSeguinte", telaSeguinteSlider);
        startActivity(intent);
    }

    private void abrirDetalhe() {
        Intent intent = new Intent(ProdutosActivity.this, ProdutoDetalheActivity.class);
        intent.putExtra("produto", Parcels.wrap(presenter.getProduto()));
        startActivity(intent);
    }

    @Override
    public final void abrirImageSliderPedido() {
        Intent intent = new Intent(ProdutosActivity.this, ImageSliderActivity.class);
        intent.putExtra("prodList", Parcels.wrap(presenter.getProdutos()));
        intent.putExtra("list", Parcels.wrap(presenter.getPedidoProdutos()));
        intent.putExtra("cliente", Parcels.wrap(presenter.getCliente()));
        intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));
        intent.putExtra("idTabelaPreco", presenter.getIdTabelaPreco());
        intent.putExtra("id", presenter.getProduto().getId());
        intent.putExtra("page", currentPage);
        intent.putExtra("telaSeguinte", telaSeguinteSliderPedido);
        // Also started for a result, so a non-canceled result from the slider is relayed by
        // onActivityResult in the same way.
        startActivityForResult(intent, 1);
    }

    @Override
    public final void mostrarProdutoJaExistente() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("O produto já existe nesse pedido.\nConfirme a operação desejada:");
        builder.setPositiveButton("INCLUIR", (dialog, which) -> confirmarInclusao(dialog, which));
        builder.setNegativeButton("CANCELAR", null);
        DialogInterface.OnClickListener editarListener = (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.putExtra("prod", Parcels.wrap(presenter.getProduto()));
                    setResult(3, intent);
                    finish();
                };
        // Third button (EDITAR) is written straight into the builder's parameters
        builder.setNeutralButton("EDITAR", editarListener);
        builder.create().show();
    }

    /**
     * Both parameters are ignored, so this works as a plain adapter from the dialog listener to
     * abrirPedido.
     */
    private void confirmarInclusao(DialogInterface p_dialog, int p_edit) {
        abrirPedido();
    }

    @Override
    public final void setProgressMessage(String msg) {
        DialogUtil.showToast(ProdutosActivity.this, msg);
    }

    @Override
    public final void showSubtitle(String subtitle) {
        // Uses the toolbar field set in onCreate, so this must not be called before onCreate has
        // run.
        toolbar.setSubtitle(subtitle);
    }

    @Override
    public void onDestroy() {
        produtoAdapter = null;
        presenter = null;
        super.onDestroy();
    }
}
