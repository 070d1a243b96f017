package br.com.brivora.mkmobile.presenter.pedido;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Cliente;

public interface PedidoClienteContract {

    interface PedidoClienteView extends BaseView {

        /**
         * Data, hora and observacao are passed as separate Strings alongside the Cliente.
         */
        void showVisita(Cliente cliente, String data, String hora, String observacao);
    }

    interface PedidoClientePresenter<V extends PedidoClienteView> {
        void setObservacao(String trim);

        /**
         * Saves the visit loaded by loadData. Reports whether the save succeeded.
         */
        boolean saveVisita();

        void loadData();
    }
}
