package br.com.brivora.mkmobile.presenter.login;

import br.com.brivora.mkmobile.presenter.base.BaseContractC;
import br.com.brivora.mkmobile.presenter.BasePresenter;

/**
 * Adds no behaviour of its own beyond BasePresenter for BaseContractC views.
 */
public final class MainPresenter<V extends BaseContractC> extends BasePresenter<V>{
}
