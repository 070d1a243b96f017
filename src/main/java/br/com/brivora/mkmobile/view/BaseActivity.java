/*
 * Gives the app's screens shared UI helpers: a single progress dialog held in progressDialog, info
 * and error dialogs through DialogUtil, toasts, keyboard hiding, a connectivity check, a prompt
 * that opens location settings, and sharing a database backup file. showLoading first cancels any
 * open progress dialog and then posts the creation of a new one to the UI thread.
 * updateProgressMessage changes the text of that same dialog, so showLoading must have run first.
 * The permission callback for request code 101 leads into shareDatabase once the backup file is
 * available.
 */
package br.com.brivora.mkmobile.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.NetworkUtil;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

/**
 * Base for the app's screens. The BaseView methods can be called from any thread because the dialog
 * work is posted to the UI thread.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * The one progress dialog shared by showLoading, updateProgressMessage and showProgress. It
     * stays null until showLoading first creates it, and onDestroy dismisses it so it does not
     * outlive the window.
     */
    protected ProgressDialog progressDialog;

    static {
        // Runs once when the class loads, letting AppCompat inflate vector drawables referenced
        // from resources on platform versions without native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public final void showLoading(final String title, final String message) {
        // Cancelling before posting keeps a second call from stacking a new dialog over one that
        // is already showing.
        showProgress();
        final BaseActivity activity = this;
        runOnUiThread(() -> activity.showProgress(title, message));
    }

    private void showProgress(final String title, final String message) {
        // Skipped while the activity is finishing, since a dialog cannot be attached to a window
        // that is being torn down.
        if (!isFinishing()) {
            progressDialog = ProgressDialog.show(this, title, message);
        }
    }

    public final void updateProgressMessage(final String message) {
        final BaseActivity activity = this;
        runOnUiThread(() -> activity.setProgressMessage(message));
    }

    private void setProgressMessage(final String message) {
        if (!isFinishing()) {
            // The shown text is the "sincronizando" resource string, a space, the given message
            // and "...", so "X" is shown as the resource text followed by " X...".
            progressDialog.setMessage(getResources().getString(R.string.sincronizando) + " " + message + "...");
        }
    }

    // Cancels the progress dialog if it is showing
    @Override
    public final void showProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public final void showMessage(final String title, final String message) {
        // The finishing check runs on the caller's thread before posting, so no dialog is queued
        // for an activity that is already closing.
        if (!isFinishing()) {
            final BaseActivity activity = this;
            runOnUiThread(() -> activity.showInfoDialog(title, message));
        }
    }

    private void showInfoDialog(final String title, final String message) {
        DialogUtil.showDialog(this, title, message, DialogUtil.TYPE_INFO);
    }

    @Override
    public final void showError(final String message) {
        if (!isFinishing()) {
            final BaseActivity activity = this;
            runOnUiThread(() -> activity.showErrorDialog(message));
        }
    }

    private void showErrorDialog(final String message) {
        DialogUtil.showDialog(this, "Erro", message, DialogUtil.TYPE_ERROR);
    }

    public final void showToast(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public final void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public final boolean isConnected() {
        return (NetworkUtil.isConnected(getApplicationContext()));
    }

    /**
     * The dialog cannot be dismissed without an answer: "Sim" opens the system location settings
     * and "Não" only cancels the dialog.
     */
    public final void askEnableGps() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final BaseActivity activity = this;
        alertDialog
                .setMessage("O seu GPS deve estar ativo para a realização do pedido, você quer ativá-lo?")
                .setCancelable(false)
                .setPositiveButton("Sim", (dialog, which) -> activity.openLocationSettings(dialog, which))
                .setNegativeButton("Não", (dialog, which) -> BaseActivity.cancelDialog(dialog, which));
        alertDialog.create().show();
    }

    private void openLocationSettings(final DialogInterface dialog, final int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static void cancelDialog(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Shares only when the first result is a grant and MyApplication.backupBanco
                    // returns a file; shareDatabase calls backupBanco again to build the Uri.
                    if (MyApplication.backupBanco() != null) {
                        shareDatabase();
                    }
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    public final void shareDatabase() {
        Intent shareDatabase = new Intent(Intent.ACTION_SEND);
        shareDatabase.setType("text/plain");

        // The backup file is exposed through the app's FileProvider authority, so receivers get a
        // content Uri instead of a file path; the authority must match the provider the app
        // declares.
        Uri uri = FileProvider.getUriForFile(this, "br.com.brivora.mkmobile.provider", MyApplication.backupBanco());

        // Attach the Uri to the Intent.
        shareDatabase.putExtra(Intent.EXTRA_SUBJECT, "Database MasterKey Mobile");
        shareDatabase.putExtra(Intent.EXTRA_TEXT, "Segue em anexo banco de dados");
        shareDatabase.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        // setFlags replaces any earlier flags, leaving only temporary read access to the Uri for
        // the receiving app.
        shareDatabase.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // On API 19 and below, grant read access to every app that can handle the intent
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // Get the list of apps that can handle our intent.
            PackageManager pm = this.getPackageManager();
            List<ResolveInfo> appsList = pm.queryIntentActivities(shareDatabase, PackageManager.MATCH_DEFAULT_ONLY);

            // Grant permission for all the apps to access the Uri.
            for (ResolveInfo resolveInfo : appsList) {
                String packageName = resolveInfo.activityInfo.packageName;
                // Read access is granted to each package explicitly because on these versions the
                // flag on the intent alone does not reach the app picked from the chooser.
                this.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // Check if we can launch an activity.
        if (shareDatabase.resolveActivity(this.getPackageManager()) != null) {
            // The chooser is launched only when at least one app can handle ACTION_SEND with this
            // type; otherwise the method does nothing.
            this.startActivity(Intent.createChooser(shareDatabase, "Selecione o aplicativo"));
        }
    }
}
