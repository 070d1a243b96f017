/*
 * Routes BaseAsyncTask progress callbacks to the presenter's view: loading start and end go to the
 * view's showLoading and showProgress, and the task's progress updates go to the view's progress
 * dialog.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.app.ProgressDialog;

import br.com.brivora.ui.BaseAsyncTask;

public final class SincronizarPedidoProgressCallbacks implements BaseAsyncTask.ProgressCallbacks {

	final SincronizarPedidoPresenter presenter;

	public SincronizarPedidoProgressCallbacks(SincronizarPedidoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void showLoading() {
		presenter.view.showLoading();
	}

	@Override
	public final void hideLoading() {
		// BaseView.showProgress cancels the progress dialog shown by showLoading.
		presenter.view.showProgress();
	}

	@Override
	public final ProgressDialog getDialog() {
		return presenter.view.getProgressDialog();
	}
}
