/*
 * Single-method hook through which an object receives its presenter, typed as T.
 */
package br.com.brivora.mkmobile.base;

public interface Callback<T> {
    void setPresenter(T result);
}
