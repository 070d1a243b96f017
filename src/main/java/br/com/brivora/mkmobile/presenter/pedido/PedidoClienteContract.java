package br.com.brivora.mkmobile.presenter.pedido;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.domain.Cliente;

public interface PedidoClienteContract {

    interface PedidoClienteView extends View2 {

        /**
         * Cidade, endereco and telefone are passed as separate Strings alongside the Cliente.
         */
        void mostrarCliente(Cliente cliente, String cidade, String endereco, String telefone);
    }

    interface PedidoClientePresenter<V extends PedidoClienteView> {
        void filtrar(String trim);

        /**
         * confirmarCliente follows a selection. This check reports whether one exists.
         */
        boolean isClienteSelecionado();

        void confirmarCliente();
    }
}
