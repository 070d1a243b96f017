package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.domain.PriceTable;

import java.util.ArrayList;
import java.util.List;

public interface TabelaPrecoContract {

    interface TabelaPrecoPresenter<V extends TabelaPrecoView> {
        void carregar();
        /**
         * Selects by index, so it depends on the order of the list being shown.
         */
        void selecionar(int index);
        void salvar(String texto, int itemId);

        /**
         * Returns an ArrayList, while getTabelasDisponiveis returns a List.
         */
        ArrayList<PriceTable> getTabelas();

        void filtrar(String texto);

        List<PriceTable> getTabelasDisponiveis();
    }

    /**
     * Empty, so only the View2 methods are available to this presenter.
     */
    interface TabelaPrecoView extends View2 {

    }
}
