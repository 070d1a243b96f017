package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.PriceTable;

import java.util.ArrayList;
import java.util.List;

public interface TabelaPrecoContract {

    interface TabelaPrecoPresenter<V extends TabelaPrecoView> {
        void carregarTabelasPreco();
        /**
         * Loads the page with this number and appends it to the list.
         */
        void carregarPaginaTabelasPreco(int index);
        void pesquisarTabelasPrecoPagina(String texto, int itemId);

        /**
         * Returns an ArrayList, while getResultadosBusca returns a List.
         */
        ArrayList<PriceTable> getTabelasPreco();

        void pesquisarTabelasPreco(String texto);

        List<PriceTable> getResultadosBusca();
    }

    /**
     * Empty, so only the BaseView methods are available to this presenter.
     */
    interface TabelaPrecoView extends BaseView {

    }
}
