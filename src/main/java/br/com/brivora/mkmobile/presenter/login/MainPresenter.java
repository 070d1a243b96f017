package br.com.brivora.mkmobile.presenter.login;

import br.com.brivora.mkmobile.contract.login.MainContract;
import br.com.brivora.mkmobile.presenter.BasePresenter;

/**
 * Adds no behaviour of its own beyond BasePresenter for MainContract views.
 */
public final class MainPresenter<V extends MainContract> extends BasePresenter<V>{
}
