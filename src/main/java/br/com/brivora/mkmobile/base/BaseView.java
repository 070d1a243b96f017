/*
 * Common display contract for views: a progress indicator, a titled message and an error text.
 */
package br.com.brivora.mkmobile.base;

public interface BaseView {
    void showProgress();
    void showMessage(String title, String message);
    void showError(String message);
}
