package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Transportadora;

import java.util.ArrayList;
import java.util.List;

public interface TransportadoraContract {

    interface TransportadoraPresenter<V extends TransportadoraView> {

        void setTransportadora(Transportadora transportadora);
        void carregarTransportadoras();
        /**
         * Loads a page by number, while setTransportadora takes the object.
         */
        void carregarPaginaTransportadoras(int index);

        void pesquisarTransportadoras(String texto);
        Transportadora getTransportadora();

        void pesquisarTransportadorasPagina(String texto, int itemId);
        /**
         * Returns an ArrayList, while getResultadosBusca returns a List.
         */
        ArrayList<Transportadora> getTransportadoras();

        List<Transportadora> getResultadosBusca();
    }

    /**
     * Adds nothing to BaseView.
     */
    interface TransportadoraView extends BaseView {

    }
}
