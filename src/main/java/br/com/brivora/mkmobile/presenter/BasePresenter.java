package br.com.brivora.mkmobile.presenter;

import br.com.brivora.mkmobile.base.View2;

/**
 * Empty generic base that only ties a presenter to its View2 type.
 */
public class BasePresenter<V extends View2> {

}
