package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.View2;

public interface PedidoListContract {

    /**
     * Only the view side is declared. It adds open-client-form and sync-required actions to View2.
     */
    interface PedidoListView extends View2 {

        void openClientForm();
        void showSyncRequired();
    }
}
