/*
 * Login screen: it takes an upper-case user name and password and hands them to a LoginPresenter.
 * Before logging in, it checks that a server address has been configured and offers a dialog that
 * opens ConexaoActivity if not. It also checks that READ_PHONE_STATE is granted and requests it
 * with code 1 if needed. The permission result callback resumes the same login once the permission
 * is granted. openMenu, showLoading and showNoNetwork move on to the menu or show progress and
 * network errors.
 */
package br.com.brivora.mkmobile.view.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import br.com.brivora.mkmobile.presenter.base.LoginView;
import br.com.brivora.mkmobile.presenter.login.LoginPresenter;
import br.com.brivora.mkmobile.util.InputUtils;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

public class MainActivity extends BaseActivity implements View.OnClickListener, LoginView {
    /**
     * Cached in onCreate; the click handler reads its strings through activity.resources.
     */
    public Resources resources;
    public EditText usuarioField;
    public EditText senhaField;
    Button entrarButton;
    Button conexaoButton;
    public LoginPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new LoginPresenter<>(this);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        this.resources = getResources();
        this.entrarButton = findViewById(R.id.btnEntrar);
        this.entrarButton.setOnClickListener(this);
        this.conexaoButton = findViewById(R.id.btnConexao);
        this.conexaoButton.setOnClickListener(this);
        this.usuarioField = findViewById(R.id.usuario);
        // Input is forced to upper case and capped at 15 characters for the user name and 6 for
        // the password.
        this.usuarioField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(15)});
        this.senhaField = findViewById(R.id.senha);
        this.senhaField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6)});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnEntrar) {
            LoginPresenter loginPresenter = this.presenter;
            // The setup prompt appears only when no IP is saved and the port is empty or still
            // 44681; an empty IP with any other port goes on to the login steps.
            if (Preferences.getIp().equals("")) {
                if (Preferences.getPorta().equals("44681") || Preferences.getPorta().equals("")) {
                    MainActivity activity = loginPresenter.view;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("")
                            .setMessage(activity.resources.getString(R.string.configureConexao));
                    // Not cancelable, so the user must pick a button. Both buttons close the
                    // dialog, and only the positive one opens the connection screen.
                    builder.setCancelable(false);
                    builder.setPositiveButton(activity.resources.getString(R.string.configurar_ip),
                            (dialog, which) -> activity.openConexao(dialog, which));
                    builder.setNegativeButton(activity.resources.getString(R.string.cancelar),
                            (dialog, which) -> cancelDialog(dialog, which));
                    builder.show();
                    return;
                }
            }
            MainActivity activity2 = loginPresenter.view;
            // Below API 23, permissions are granted at install time, so the app counts the
            // permission as granted. A result other than PERMISSION_GRANTED means it is missing.
            boolean temPermissao = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity2.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED);
            // Without the permission, login waits for onRequestPermissionsResult with request code
            // 1 instead of running here.
            if (!temPermissao) {
                String[] permissoes = {Manifest.permission.READ_PHONE_STATE};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity2.requestPermissions(permissoes, 1);
                }
            } else if (InputUtils.validateLoginFields(activity2, activity2.usuarioField, activity2.senhaField)) {
                activity2.presenter.login(activity2.usuarioField.getText().toString(), activity2.senhaField.getText().toString());
                activity2.hideKeyboard();
            }
        } else if (v.getId() == R.id.btnConexao) {
            startActivity(new Intent(this, ConexaoActivity.class));
        }
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
    }

    private void openConexao(DialogInterface dialog, int which) {
        startActivity(new Intent(this, ConexaoActivity.class));
    }

    /**
     * Finishes after starting the menu, so pressing back from the menu does not return to the
     * login form.
     */
    public final void openMenu() {
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

    public final void showLoading() {
        showLoading(this.resources.getString(R.string.aguarde), this.resources.getString(R.string.fazendoLogin));
    }

    public final void showNoNetwork() {
        showError(this.resources.getString(R.string.nenhumaRedeEncontrada));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Repeats the onClick login path; a denial or an empty result array means no login
                // happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && InputUtils.validateLoginFields(this, this.usuarioField, this.senhaField)) {
                    this.presenter.login(this.usuarioField.getText().toString(), this.senhaField.getText().toString());
                    hideKeyboard();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the presenter, whose view field points back at this activity.
        this.presenter = null;
        super.onDestroy();
    }
}
