package br.com.brivora.mkmobile.base;

/**
 * V must be a View2, yet no method here takes or returns a V.
 */
public interface Presenter<V extends View2> {
    void start();
}
