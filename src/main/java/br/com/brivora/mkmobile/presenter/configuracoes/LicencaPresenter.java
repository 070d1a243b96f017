package br.com.brivora.mkmobile.presenter.configuracoes;

import android.os.Build;

import br.com.brivora.license.LicenseService;
import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.NetworkUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;

import org.ksoap2.a.j;
import org.ksoap2.a.l;

public final class LicencaPresenter<V extends SelecaoContract.SelecaoClienteContract.LicencaView> implements SelecaoContract.SelecaoClienteContract.LicencaContract<V> {

    SelecaoContract.SelecaoClienteContract.LicencaView view;

    public LicencaPresenter(SelecaoContract.SelecaoClienteContract.LicencaView view) {
        this.view = view;
    }

    @Override
    public void checkConnection() {
        if (NetworkUtil.isNetworkAvailable(MyApplication.getInstance())){
            view.showConnected();
        } else {
            view.showDisconnected();
        }
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public void checkDeviceSecurity() {
        // Reflects only the locally stored active flag; no server call is made here.
        if (Preferences.getEstaAtivo()) {
            view.showActive();
        } else {
            view.showInactive();
        }
    }

    @Override
    public void deactivateLicense() {
        // The SOAP call runs off the calling thread, and every view callback fires on this
        // background thread, so UI work in them must be posted to the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A missing session branch or user throws here and ends in onError, before any
                    // request is sent.
                    LicenseService ls = new LicenseService(view.getContext(), "MKMobile",
                            Session.getFilial().cgc, Session.getUsuario().name, Session.getFilial().cpf );
                    j request = new j(LicenseService.serviceUrl, "inativaLicenca");

                    request.b("CNPJ", ls.deviceInfo.cnpj);
                    request.b("software", ls.deviceInfo.software);
                    request.b("idDispositivo", ls.deviceInfo.deviceId);

                    l envelope = new l();
                    envelope.b_3 = request;

                    // The local active status is cleared only after the server confirms; on false
                    // or any exception it stays as it was.
                    if (LicenseService.invokeService(envelope, "inativaLicenca")) {
                        Preferences.clearStatus();
                        view.onDeactivated();
                    } else {
                        view.onDeactivationFailed();
                    }
                } catch (Exception e) {
                    view.onError();
                }
            }
        }.start();
    }

    @Override
    public String getDeviceId() {
        return LicenseService.buildDeviceId(this.view.getContext());
    }
}
