package br.com.brivora.mkmobile.presenter.base;

import br.com.brivora.mkmobile.base.View2;

/**
 * Adds nothing to View2. It is a separate type for views that need only those methods.
 */
public interface BaseContractA extends View2 {
}
