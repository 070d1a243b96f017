package br.com.brivora.mkmobile.presenter.base;

import br.com.brivora.mkmobile.base.BaseView;

/**
 * Adds nothing to BaseView. It is a separate type for views that need only those methods.
 */
public interface ConexaoView extends BaseView {
}
