/*
 * Keeps a reference to the connection screen on top of BasePresenter and adds no behaviour of its
 * own.
 */
package br.com.brivora.mkmobile.presenter.login;

import br.com.brivora.mkmobile.presenter.base.ConexaoView;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.view.login.ConexaoActivity;

public final class ConexaoPresenter<V extends ConexaoView> extends BasePresenter<V>{
    public ConexaoActivity activity;

    public ConexaoPresenter(final ConexaoActivity activity) {

        this.activity = activity;

    }
}
