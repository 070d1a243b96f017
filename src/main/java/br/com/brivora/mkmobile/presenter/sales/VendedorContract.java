package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.ArrayList;
import java.util.List;

public interface VendedorContract {

    interface VendedorPresenter<V extends VendedorView> {

        void setVendedor(Vendedor vendedor);
        /**
         * Takes a page number. setVendedor takes the object instead.
         */
        void carregarPaginaVendedores(int position);

        void pesquisarVendedores(String texto);
        Vendedor getVendedor();

        void pesquisarVendedoresPagina(String texto, int itemId);
        /**
         * Returns an ArrayList, while getResultadosBusca returns a List.
         */
        ArrayList<Vendedor> getVendedores();
        List<Vendedor> getResultadosBusca();
    }

    interface VendedorView extends BaseView {
        void returnSelectedVendedor();
    }
}
