package br.com.brivora.mkmobile.presenter.base;

import br.com.brivora.mkmobile.base.View2;

/**
 * Same members as View2. It is kept as its own type apart from BaseContractA.
 */
public interface BaseContractB extends View2 {
}
