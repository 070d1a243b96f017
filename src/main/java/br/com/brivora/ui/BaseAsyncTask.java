/*
 * Runs one background job with a loading indicator and routes its outcome to onSuccess or onError
 * on the main thread. onPreExecute picks one indicator in priority order: the listener's
 * callbacks, then a modal progress dialog when a message is set, then the progress bar.
 * doInBackground stores any exception from runInBackground, and onPostExecute hides the same
 * indicator before using that stored exception to choose the callback.
 */
package br.com.brivora.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import br.com.brivora.util.StringUtils;

public abstract class BaseAsyncTask<T, K, V> extends AsyncTask<T, K, V> {
    public ProgressCallbacks listener;
    private Context context;
    /**
     * This is written on the background thread and read in onPostExecute, which AsyncTask runs
     * afterwards, so a non-null value there means runInBackground threw.
     */
    private Exception exception = null;
    private String message = null;
    protected ProgressDialog dialog = null;
    private ProgressBar progressBar = null;
    private int progressStyle = ProgressDialog.STYLE_SPINNER;

    public abstract V runInBackground(T... params) throws Exception;
    public abstract void onSuccess(V result);
    public abstract void onError(Exception ex, Context ctx);

    public BaseAsyncTask(Context context, String message, int progressStyle) {
        this.context = context;
        this.message = message;
        this.progressStyle = progressStyle;
    }

    public BaseAsyncTask(Context context, String message) {
        this(context, message, ProgressDialog.STYLE_SPINNER);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.listener != null) {
            this.listener.showLoading();
        } else if (!StringUtils.isNullOrEmpty(this.message)) {
            this.dialog = new ProgressDialog(context);
            // The dialog is not cancelable, so the user cannot dismiss it before onPostExecute
            // closes it.
            this.dialog.setCancelable(false);
            this.dialog.setTitle("Aguarde");
            this.dialog.setMessage(this.message);
            this.dialog.setProgressStyle(this.progressStyle);
            this.dialog.show();
        } else if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected V doInBackground(T... strings) {
        try {
            return runInBackground(strings);
        } catch (Exception ex) {
            Log.e("GenericAsyncTask", "doInBackground", ex);
            this.exception = ex;
        }
        // Reached only after a failure; the null result is passed on, but onPostExecute then calls
        // onError instead of onSuccess.
        return null;
    }

    @Override
    protected void onPostExecute(V result) {
        if (this.listener != null) {
            this.listener.hideLoading();
        } else {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
        }
        if (this.exception == null) {
            onSuccess(result);
        } else {
            onError(this.exception, context);
        }
    }

    public interface ProgressCallbacks {
        void showLoading();
        void hideLoading();
        ProgressDialog getDialog();
    }
}
