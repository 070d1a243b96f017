package br.com.brivora.mkmobile.view.configuracoes;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import br.com.brivora.mkmobile.presenter.configuracoes.ConfiguracoesPresenter;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.PermissionUtil;
import br.com.rksoftware.mastermobile.R;

/**
 * Tools tab with a single export button.
 */
public final class FerramentasFragment extends Fragment {

    protected Button exportarButton;
    private ConfiguracoesPresenter presenter;

    public FerramentasFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_ferramentas, container, false);

        presenter = new ConfiguracoesPresenter<>(this);

        exportarButton = rootView.findViewById(R.id.btnExportarDados);
        exportarButton.setOnClickListener(this::exportarDados);

        return rootView;
    }

    /**
     * Either requests storage read permission or, when that branch is not taken, calls
     * exportarBanco directly.
     */
    private void exportarDados(final View view) {
        
        // Local copy, so the field is read once for this click.
        final ConfiguracoesPresenter presenter = this.presenter;

        if (MyApplication.getSdkVersion() > MyApplication.getUltimaVersaoSemPermissaoEmExecucao() &&
                PermissionUtil.isPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            // The permission is requested only on JELLY_BEAN or later. On older versions this
            // branch does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Asks the presenter's fragment host for the storage permission
                Fragment fragment = presenter.fragment;
                String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
                // If fragment.mHost is null the request cannot proceed, and the exception names the
                // fragment.
                fragment.requestPermissions(permissions, 101);
            }

        } else {
            presenter.exportarBanco();
        }
    }

    /**
     * Only request code 101 is handled here. Any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty grantResults, as from a cancelled request, counts as not granted.
                // exportarBanco runs only on a grant.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.exportarBanco();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
