package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.domain.Transportadora;

import java.util.ArrayList;
import java.util.List;

public interface TransportadoraContract {

    interface TransportadoraPresenter<V extends TransportadoraView> {

        void setTransportadora(Transportadora transportadora);
        void carregar();
        /**
         * Selects by index, while setTransportadora takes the object.
         */
        void selecionar(int index);

        void filtrar(String texto);
        Transportadora getTransportadora();

        void salvar(String texto, int itemId);
        /**
         * Returns an ArrayList, while getTransportadorasDisponiveis returns a List.
         */
        ArrayList<Transportadora> getTransportadoras();

        List<Transportadora> getTransportadorasDisponiveis();
    }

    /**
     * Adds nothing to View2.
     */
    interface TransportadoraView extends View2 {

    }
}
