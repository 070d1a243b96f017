/*
 * Presents license state and license deactivation to a view through the LicencaView callbacks.
 * checkConnection and checkDeviceSecurity answer at once from the network state and the stored
 * activation flag. deactivateLicense sends a SOAP 1.1 "inativaLicenca" request on its own thread,
 * built from the session's branch, the session user and the device id. Only a successful server
 * reply clears the locally stored status. A refused call or any exception leaves that status as it
 * was and reports failure or error.
 */
package br.com.brivora.mkmobile.presenter.configuracoes;

import android.os.Build;

import br.com.brivora.license.LicenseService;
import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.NetworkUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class LicencaPresenter<V extends SelecaoContract.SelecaoClienteContract.LicencaView> implements SelecaoContract.SelecaoClienteContract.LicencaContract<V> {

    SelecaoContract.SelecaoClienteContract.LicencaView view;

    public LicencaPresenter(SelecaoContract.SelecaoClienteContract.LicencaView view) {
        this.view = view;
    }

    @Override
    public void checkConnection() {
        // Checks connectivity only; this method sends no request itself.
        if (NetworkUtil.isConnected(MyApplication.getInstance())){
            view.confirmarInativar();
        } else {
            view.onSemConexao();
        }
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public void checkDeviceSecurity() {
        if (Preferences.getEstaAtivo()) {
            view.onAtivo();
        } else {
            view.onInativo();
        }
    }

    @Override
    public void deactivateLicense() {
        // Each call starts a new thread, and every view callback below is invoked from that thread
        // rather than the caller's.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A missing session branch or user throws here and ends in onInativarError, before any
                    // request is sent.
                    LicenseService ls = new LicenseService(view.getContext(), "MKMobile",
                            Session.getFilial().cgc, Session.getUsuario().name, Session.getFilial().cpf );
                    SoapObject request = new SoapObject(LicenseService.serviceUrl, "inativaLicenca");

                    request.addProperty("CNPJ", ls.deviceInfo.cnpj);
                    request.addProperty("software", ls.deviceInfo.software);
                    request.addProperty("idDispositivo", ls.deviceInfo.deviceId);

                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(org.ksoap2.SoapEnvelope.VER11);
                    envelope.bodyOut = request;

                    // The status is cleared before onInativarSuccess, so the callback runs with
                    // the local license state already reset; a false reply skips the clearing
                    // entirely.
                    if (LicenseService.invokeService(envelope, "inativaLicenca")) {
                        Preferences.clearStatus();
                        view.onInativarSuccess();
                    } else {
                        view.onInativarFailure();
                    }
                } catch (Exception e) {
                    view.onInativarError();
                }
            }
        }.start();
    }

    @Override
    public String getDeviceId() {
        // Computed from the view's context on each call, with no caching here.
        return LicenseService.buildDeviceId(this.view.getContext());
    }
}
