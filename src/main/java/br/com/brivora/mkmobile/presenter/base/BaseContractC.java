package br.com.brivora.mkmobile.presenter.base;

import br.com.brivora.mkmobile.base.View2;

/**
 * Same members as View2. It is kept as its own type apart from A and B.
 */
public interface BaseContractC extends View2 {
}
