/*
 * Lists the sellers linked to the logged-in user by querying VendedorDao with the session user's
 * name.
 */
package br.com.brivora.mkmobile.presenter.configuracoes;

import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.util.Session;

import java.util.ArrayList;

public final class VendedorPresenter<V> implements SelecaoContract.VendedorLista.VendedorContract<V> {
    @Override
    public ArrayList<Vendedor> getVendedores() {
        // A new DAO and query run on every call; the list is not cached.
        return new VendedorDao().findByUsuario(Session.getUsuario().name);
    }
}
