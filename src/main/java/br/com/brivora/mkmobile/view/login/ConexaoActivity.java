/*
 * Lets the user set the server IP and port and share the local database. onCreate wires the
 * toolbar's up arrow to back navigation, binds both buttons to onClick and prefills the fields
 * from Preferences. Saving validates the fields, stores the address and finishes with RESULT_OK.
 * Exporting checks storage permission first and then asks the activity to share the database. Both
 * actions go through the presenter's activity reference rather than through this directly.
 */
package br.com.brivora.mkmobile.view.login;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import br.com.brivora.mkmobile.presenter.base.ConexaoView;
import br.com.brivora.mkmobile.presenter.login.ConexaoPresenter;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.PermissionUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

public class ConexaoActivity extends BaseActivity implements View.OnClickListener, ConexaoView {
    EditText edtIp;
    EditText edtPort;
    Button btnSalvar;
    Button btnExportarDados;
    ConexaoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new ConexaoPresenter<>(this);
        setContentView(R.layout.activity_conexao);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar may be absent, so the up arrow is enabled only when one exists.
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        }
        this.edtIp = findViewById(R.id.edtIp);
        this.edtPort = findViewById(R.id.edtPort);
        this.btnSalvar = findViewById(R.id.btnSalvar);
        this.btnSalvar.setOnClickListener(this);
        this.btnExportarDados = findViewById(R.id.btnExportarDados);
        this.btnExportarDados.setOnClickListener(this);
        this.edtIp.setText(Preferences.getIp());
        this.edtPort.setText(Preferences.getPorta());
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSalvar) {
            ConexaoPresenter conexaoPresenter = this.presenter;
            Boolean invalido;
            // The IP is checked before the port, so only the first empty field gets focus and an
            // error; for example, when both are empty only the IP field is marked.
            if (TextUtils.isEmpty(this.edtIp.getText().toString())) {
                this.edtIp.requestFocus();
                this.edtIp.setError(MyApplication.getInstance().getResources().getString(R.string.ip_required));
                invalido = Boolean.TRUE;
            } else if (TextUtils.isEmpty(this.edtPort.getText().toString())) {
                this.edtPort.requestFocus();
                this.edtPort.setError(MyApplication.getInstance().getResources().getString(R.string.port_required));
                invalido = Boolean.TRUE;
            } else {
                invalido = Boolean.FALSE;
            }
            if (!invalido) {
                try {
                    // If saving throws, the catch shows the generic error toast and the activity
                    // stays open, so the user can retry.
                    Preferences.saveServerAddress(this.edtIp.getText().toString(), this.edtPort.getText().toString());
                    ConexaoActivity activity = conexaoPresenter.activity;
                    activity.showToast(activity.getResources().getString(R.string.configuracaoSalva));
                    // RESULT_OK tells the caller the connection was saved.
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } catch (Exception e) {
                    ConexaoActivity activity = conexaoPresenter.activity;
                    activity.showToast(activity.getResources().getString(R.string.algoErrado));
                }
            }
        } else if (v.getId() == R.id.btnExportarDados) {
            ConexaoPresenter conexaoPresenter = this.presenter;
            // On SDK levels above the last one without runtime permissions, a denied read-storage
            // permission is requested with code 101, and the click ends without sharing.
            if (MyApplication.getSdkVersion() > MyApplication.getUltimaVersaoSemPermissaoEmExecucao()
                    && PermissionUtil.isPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                conexaoPresenter.activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                return;
            }
            // Sharing only happens when the app has a database open; otherwise the click does
            // nothing.
            if (MyApplication.getBancoDados() != null) {
                conexaoPresenter.activity.shareDatabase();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the presenter, which keeps a reference back to this activity.
        this.presenter = null;
        super.onDestroy();
    }
}
