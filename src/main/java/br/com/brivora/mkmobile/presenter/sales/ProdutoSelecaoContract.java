package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.ArrayList;
import java.util.List;

public interface ProdutoSelecaoContract {


    interface ProdutoSelecaoView extends View2 {

        void setBusca(String busca);
        void fecharTela();
        void atualizarLista();
        void onBackPressed();
        void confirmarSelecao();
        void limparBusca();
        void mostrarAviso(String mensagem);
        void esconderAviso();
    }

    /**
     * Products can be looked up by name, by group id, or by text plus an item id.
     */
    interface ProdutoSelecaoPresenter<V extends ProdutoSelecaoView> {
        Produto getProdutoAtual();
        List<Produto> getProdutosPorNome(String texto);
        List<PedidoProduto> getItensPedido();
        Cliente getCliente();
        /**
         * Returns an ArrayList, while getProdutosPorNome returns a List.
         */
        ArrayList<Produto> getProdutosPorGrupo(int id);
        ArrayList<Produto> getProdutosFiltrados(String texto, int itemId);
        void carregarProdutos();
        void selecionarProduto(Produto produto);
        ArrayList<Produto> getProdutosSelecionados();
        void setTabelaPreco(PriceTable tabelaPreco);
        void filtrar(String texto);
        void atualizarTotal();
        /**
         * Boxed Integer. Unboxing a null result into an int throws NullPointerException.
         */
        Integer getQuantidadeItens();
        Vendedor getVendedor();
        void limparFiltro();
        /**
         * Removes by list index. removerProduto removes by object instead.
         */
        void removerItem(int index);
        void removerProduto(Produto produto);
        void buscarPorCodigo(String texto);
        PriceTable getTabelaPreco();
        /**
         * getTabelaPreco gives the current table, and this method gives the choices.
         */
        List<PriceTable> getTabelasPreco();

        boolean isOrcamento();
        boolean isEditando();
        boolean isPermiteDesconto();
    }
}
