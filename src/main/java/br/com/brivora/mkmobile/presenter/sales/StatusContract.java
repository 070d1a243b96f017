package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.domain.Status;

import java.util.ArrayList;
import java.util.List;

public interface StatusContract {

    interface StatusPresenter<V extends StatusView> {
        void setStatus(Status status);
        /**
         * Takes a list position, while setStatus takes the object itself.
         */
        void setPosicao(int position);

        void filtrar(String texto);
        Status getStatus();

        /**
         * Same text-plus-itemId shape as salvar in the price table, carrier and seller contracts.
         */
        void salvar(String texto, int itemId);
        /**
         * ArrayList here, while getStatusList returns a List.
         */
        ArrayList<Status> getStatusDisponiveis();
        List<Status> getStatusList();
    }

    interface StatusView extends View2 {
        void close();
    }
}
