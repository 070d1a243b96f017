package br.com.brivora.mkmobile.presenter.login;

import br.com.brivora.mkmobile.presenter.base.MenuView;
import br.com.brivora.mkmobile.presenter.BasePresenter;

/**
 * Adds no behaviour of its own beyond BasePresenter for MenuView views.
 */
public final class MainPresenter<V extends MenuView> extends BasePresenter<V>{
}
