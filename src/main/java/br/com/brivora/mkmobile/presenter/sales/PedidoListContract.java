package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.BaseView;

public interface PedidoListContract {

    /**
     * Only the view side is declared. It adds open-client-form and sync-required actions to BaseView.
     */
    interface PedidoListView extends BaseView {

        void openClientForm();
        void showSyncRequired();
    }
}
