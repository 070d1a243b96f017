package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.ArrayList;
import java.util.List;

public interface FormaPagamentoContract {

    /**
     * Holds the cliente, vendedor and forma set through the setters. getFormaPagamento reads the
     * forma back.
     */
    interface FormaPagamentoPresenter<V extends FormaPagamentoView> {
        void setCliente(Cliente cliente);
        void setFormaPagamento(FormaPagamento forma);
        void setVendedor(Vendedor vendedor);

        void filtrar(String texto);
        FormaPagamento getFormaPagamento();

        String validarFormaPagamento(FormaPagamento formaPagamento);
        List<FormaPagamento> getFormasPagamento();

        /**
         * Returns an ArrayList, while getFormasPagamento returns a List. Callers that need
         * ArrayList methods must use this one.
         */
        ArrayList<FormaPagamento> getFormasPagamentoBusca();
    }

    /**
     * returnSelection is the only member beyond BaseView.
     */
    interface FormaPagamentoView extends BaseView {
        void returnSelection();
    }
}
