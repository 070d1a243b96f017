/*
 * Exposes the logged-in user's permission flags from Session, each true only when the stored field
 * is exactly "S".
 */
package br.com.brivora.mkmobile.presenter.configuracoes;

import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.util.Session;

public final class PreferenciasPresenter<V extends SelecaoContract.SelecaoVendedorContract.ConfiguracoesView> implements SelecaoContract.SelecaoVendedorContract.ConfiguracoesPresenter<V> {
    private SelecaoContract.SelecaoVendedorContract.ConfiguracoesView view;

    public PreferenciasPresenter(SelecaoContract.SelecaoVendedorContract.ConfiguracoesView view) {
        this.view = view;
    }

    @Override
    public boolean isAlterarFormaPgto() {
        // Session.getUsuario() must be set before these calls; a null field throws
        // NullPointerException rather than returning false.
        return Session.getUsuario().changePayment.equals("S");
    }

    @Override
    public boolean isNaoImpContasAReceber() {
        return Session.getUsuario().noReceivableCount.equals("S");
    }

    @Override
    public boolean isUsaControleRota() {
        return Session.getUsuario().useRoute.equals("S");
    }
}
