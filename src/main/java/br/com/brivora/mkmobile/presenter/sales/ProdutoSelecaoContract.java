/*
 * Contracts for picking a product for an order. The presenter searches, pages and filters
 * products, and tracks the chosen product and price table. It also reports the order's flags. The
 * view shows subtitles, price tables and image sliders, and returns to the order.
 */
package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.ArrayList;
import java.util.List;

public interface ProdutoSelecaoContract {


    interface ProdutoSelecaoView extends BaseView {

        void showSubtitle(String busca);
        void showTabelasPreco();
        void abrirImageSlider();
        /**
         * Declared on the view, which lets the presenter trigger back navigation.
         */
        void onBackPressed();
        void abrirImageSliderPedido();
        /**
         * Alert for a product already present; getPedidoProdutos exposes the order's items.
         */
        void mostrarProdutoJaExistente();
        void setProgressMessage(String mensagem);
        void abrirPedido();
    }

    interface ProdutoSelecaoPresenter<V extends ProdutoSelecaoView> {
        Produto getProduto();
        List<Produto> buscarProdutos(String texto);
        List<PedidoProduto> getPedidoProdutos();
        Cliente getCliente();
        /**
         * Returns an ArrayList, while buscarProdutos returns a List.
         */
        ArrayList<Produto> carregarPaginaProdutos(int id);
        ArrayList<Produto> pesquisarProdutosPagina(String texto, int itemId);
        void carregarTabelasPreco();
        void setProduto(Produto produto);
        ArrayList<Produto> getProdutos();
        /**
         * The table is chosen by object here but read back as a boxed Integer id through
         * getIdTabelaPreco.
         */
        void selecionarTabelaPreco(PriceTable tabelaPreco);
        void carregarDados(String texto);
        void mostrarImagemProduto();
        Integer getIdTabelaPreco();
        Vendedor getVendedor();
        void abrirImagemProduto();
        /**
         * Loads a page of all products by page number. validarProduto takes the object instead.
         */
        void carregarPaginaGeral(int index);
        void validarProduto(Produto produto);
        void filtrarProdutos(String texto);
        PriceTable getTabelaPreco();
        List<PriceTable> getTabelasPreco();

        /**
         * Read-only flags from the order context.
         */
        boolean isOrcamento();
        boolean isCalculaSt();
        boolean isPodeAlterarPreco();
    }
}
