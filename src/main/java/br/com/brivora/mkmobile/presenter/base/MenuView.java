package br.com.brivora.mkmobile.presenter.base;

import br.com.brivora.mkmobile.base.BaseView;

/**
 * Same members as BaseView. It is kept as its own type apart from ConexaoView and LoginView.
 */
public interface MenuView extends BaseView {
}
