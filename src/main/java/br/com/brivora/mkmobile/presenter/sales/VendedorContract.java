package br.com.brivora.mkmobile.presenter.sales;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.domain.Vendedor;

import java.util.ArrayList;
import java.util.List;

public interface VendedorContract {

    interface VendedorPresenter<V extends VendedorView> {

        void setVendedor(Vendedor vendedor);
        /**
         * Takes a position. setVendedor takes the object instead.
         */
        void selecionar(int position);

        void filtrar(String texto);
        Vendedor getVendedor();

        void salvar(String texto, int itemId);
        /**
         * Returns an ArrayList, while getVendedores returns a List.
         */
        ArrayList<Vendedor> getVendedoresSelecionados();
        List<Vendedor> getVendedores();
    }

    interface VendedorView extends View2 {
        void close();
    }
}
