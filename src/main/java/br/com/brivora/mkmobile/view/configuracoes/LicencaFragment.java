/*
 * Shows the device's licence details and lets the user deactivate the licence, acting as the view
 * for a LicencaPresenter. onCreateView fills in the model and ID, hides the deactivate button, and
 * then calls checkDeviceSecurity; onAtivo and onInativo update the status in response. A button
 * tap calls checkConnection, with onSemConexao and confirmarInativar as the matching view replies.
 * Confirming shows a progress dialog and calls deactivateLicense. The success, failure and error
 * callbacks each post to the UI thread, close the progress dialog and show a toast; on success the
 * app returns to SplashActivity.
 */
package br.com.brivora.mkmobile.view.configuracoes;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.presenter.configuracoes.LicencaPresenter;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.view.SplashActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.Objects;

public final class LicencaFragment extends Fragment implements View.OnClickListener, SelecaoContract.SelecaoClienteContract.LicencaView {

    protected SelecaoContract.SelecaoClienteContract.LicencaContract<SelecaoContract.SelecaoClienteContract.LicencaView> presenter;
    protected TextView idText;
    protected TextView modeloText;
    protected TextView statusText;
    protected TextView txtId;
    protected Button inativarButton;
    /**
     * Stays null until inativar shows the dialog, which is why dismissProgress checks for null
     * first.
     */
    private ProgressDialog progressDialog;

    public LicencaFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_licenca, container, false);

        presenter = new LicencaPresenter<>(this);

        modeloText = rootView.findViewById(R.id.modelo);
        modeloText.setText(presenter.getDeviceModel());

        txtId = rootView.findViewById(R.id.txtId);

        idText = rootView.findViewById(R.id.id);
        idText.setText(presenter.getDeviceId());

        statusText = rootView.findViewById(R.id.status);

        inativarButton = rootView.findViewById(R.id.btnInativar);
        // Hidden until onAtivo reveals it and attaches this fragment as its click listener, so an
        // inactive licence never offers deactivation.
        inativarButton.setVisibility(View.GONE);

        // Called last because the status callbacks write to statusText, idText, txtId and
        // inativarButton, which are all bound above.
        presenter.checkDeviceSecurity();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The fragment is the click listener itself, so the view ID tells which widget was tapped.
        if (v.getId() == R.id.btnInativar) {
            presenter.checkConnection();
        }
    }

    @Override
    public void onInativarError() {
        // UI work is posted with runOnUiThread so the callback may come from any thread. Throws at
        // once if getActivity() returns null.
        Objects.requireNonNull(getActivity()).runOnUiThread(this::showErrorDialog);
    }

    private void showErrorDialog() {
        dismissProgress();
        DialogUtil.showToast(getActivity(), getResources().getString(R.string.error_occurred));
    }

    @Override
    public void onInativarFailure() {
        Objects.requireNonNull(getActivity()).runOnUiThread(this::showFailureDialog);
    }

    private void showFailureDialog() {
        dismissProgress();
        DialogUtil.showToast(getActivity(), getResources().getString(R.string.inativar_licenca_failed));
    }

    @Override
    public void onInativarSuccess() {
        Objects.requireNonNull(getActivity()).runOnUiThread(this::showSuccessAndExit);
    }

    private void showSuccessAndExit() {
        dismissProgress();
        DialogUtil.showToast(getActivity(), getResources().getString(R.string.inativar_licenca_success));
        // FLAG_ACTIVITY_CLEAR_TOP means that if SplashActivity is already in the task, the
        // activities above it are finished instead of stacking a new copy.
        Intent i = new Intent(getActivity(), SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onAtivo() {
        // Only this path makes the deactivate button visible and clickable.
        statusText.setText(getResources().getString(R.string.ATIVO));
        inativarButton.setVisibility(View.VISIBLE);
        inativarButton.setOnClickListener(this);
    }

    @Override
    public void onInativo() {
        // An inactive licence hides both the ID label and its value; the deactivate button stays
        // hidden from onCreateView.
        txtId.setVisibility(View.GONE);
        idText.setVisibility(View.GONE);
        statusText.setText(getResources().getString(R.string.INATIVO));
    }

    @Override
    public void onSemConexao() {
        // The alert has no buttons; it closes through the dialog's default cancel behaviour, such
        // as Back or a tap outside.
        new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getContext()))
                .setTitle(getResources().getString(R.string.semConexao))
                .setMessage(getResources().getString(R.string.nenhumaRedeEncontrada))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void confirmarInativar() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Objects.requireNonNull(getContext()));

        builder.setMessage(getResources().getString(R.string.inativar_licenca_question));
        // Cancel needs no action because the dialog already closes itself when either button is
        // pressed.
        builder.setNegativeButton(getResources().getString(R.string.cancelar), (d, i) -> doNothing(d, i));
        builder.setPositiveButton(getResources().getString(R.string.OK), (d, i) -> inativar(d, i));
        builder.create().show();
    }

    private void inativar(DialogInterface dialogInterface, int i) {
        // The progress dialog opens before the request starts. Whichever result callback arrives,
        // it closes the dialog through dismissProgress.
        progressDialog = ProgressDialog.show(getActivity(),
                getResources().getString(R.string.aguarde),
                getResources().getString(R.string.inativando_licenca) + "..."
        );
        presenter.deactivateLicense();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * A named no-op that serves as the Cancel button's listener.
     */
    private static void doNothing(DialogInterface dialogInterface, int i) {
    }
}
