package br.com.brivora.mkmobile.base;

/**
 * V must be a BaseView, yet no method here takes or returns a V.
 */
public interface Presenter<V extends BaseView> {
    void start();
}
