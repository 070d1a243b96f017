package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Status;

import java.util.ArrayList;
import java.util.List;

public interface StatusContract {

    interface StatusPresenter<V extends StatusView> {
        void setStatus(Status status);
        /**
         * Takes a page number, while setStatus takes the object itself.
         */
        void carregarPaginaStatus(int position);

        void pesquisarStatus(String texto);
        Status getStatus();

        /**
         * Same text-plus-page shape as the paged searches in the price table, carrier and seller
         * contracts.
         */
        void pesquisarStatusPagina(String texto, int itemId);
        /**
         * ArrayList here, while getResultadosBusca returns a List.
         */
        ArrayList<Status> getStatusLista();
        List<Status> getResultadosBusca();
    }

    interface StatusView extends BaseView {
        void returnStatus();
    }
}
