/*
 * Empty generic base that presenters extend, typed by the BaseView they serve.
 */
package br.com.brivora.mkmobile.presenter;

import br.com.brivora.mkmobile.base.BaseView;

public class BasePresenter<V extends BaseView> {

}
