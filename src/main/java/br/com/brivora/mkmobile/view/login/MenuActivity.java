/*
 * Main menu shown after login; it routes to the registration, orders, sync and settings screens
 * and asks before leaving the app. onCreate first checks Preferences for a saved order, and if one
 * holds a pedido it is cleared and reopened in PedidosActivity. On each resume, the views are
 * rebuilt and the session restored while Preferences says the user is logged in; otherwise the
 * login screen opens. Sync needs write-storage permission on newer SDK levels, and the permission
 * callback starts it once that permission is granted.
 */
package br.com.brivora.mkmobile.view.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.brivora.mkmobile.presenter.base.MenuView;
import br.com.brivora.mkmobile.model.vo.PedidoItensVO;
import br.com.brivora.mkmobile.presenter.login.MainPresenter;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.PermissionUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.cadastros.CadastrosActivity;
import br.com.brivora.mkmobile.view.configuracoes.ConfiguracoesActivity;
import br.com.brivora.mkmobile.view.pedidos.MenuPedidosActivity;
import br.com.brivora.mkmobile.view.pedidos.PedidosActivity;
import br.com.brivora.mkmobile.view.sincronizacao.SincronizacaoActivity;
import br.com.rksoftware.mastermobile.R;

import org.parceler.Parcels;

public class MenuActivity extends BaseActivity implements View.OnClickListener, MenuView {
    protected TextView versionText;
    protected Button sairButton;
    protected Button pedidosButton;
    protected Button sincronizacaoButton;
    protected Button cadastrosButton;
    protected Button configuracoesButton;
    protected MainPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new MainPresenter<>();
        PedidoItensVO pedidoItens = Preferences.getPedido();
        // A null VO, or a VO without a pedido, means there is no order to resume.
        if (!(pedidoItens == null || pedidoItens.pedido == null)) {
            // The saved order is replaced by an empty VO before launching, so the next onCreate
            // does not reopen the same order.
            Preferences.savePedido(new PedidoItensVO(null, null));
            Intent pedidosIntent = new Intent(this, PedidosActivity.class);
            // Order and items are wrapped with Parceler so they can travel as intent extras.
            pedidosIntent.putExtra("pedido", Parcels.wrap(pedidoItens.pedido));
            pedidosIntent.putExtra("itens", Parcels.wrap(pedidoItens.itens));
            startActivityForResult(pedidosIntent, 2);
        }
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSair) {
            // The exit button goes through onBackPressed, so it shows the same confirmation dialog
            // as the back key.
            onBackPressed();
            return;
        }
        if (v.getId() == R.id.btnCadastros) {
            startActivity(new Intent(this, CadastrosActivity.class));
        } else if (v.getId() == R.id.btnPedidos) {
            startActivity(new Intent(this, MenuPedidosActivity.class));
        } else if (v.getId() == R.id.btnSincronizacao) {
            // Sync opens at once on SDK levels up to the last one without runtime permissions, or
            // when write-storage is not denied; otherwise the permission is requested with code
            // 111.
            if (MyApplication.getSdkVersion() <= MyApplication.getUltimaVersaoSemPermissaoEmExecucao() || !PermissionUtil.isPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startActivity(new Intent(this, SincronizacaoActivity.class));
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
            }
        } else if (v.getId() == R.id.btnConfiguracoes) {
            startActivity(new Intent(this, ConfiguracoesActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Only a grant for request 111 opens sync. A denial or an empty result leaves the
                // menu as it is, and a failure starting the activity is only printed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        startActivity(new Intent(this, SincronizacaoActivity.class));
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @SuppressLint({"SetTextI18n"})
    private void initViews() {
        // Sets the whole layout and rebinds every button, so calling it again from onResume gives
        // fresh views with the same listeners.
        setContentView(R.layout.activity_menu);
        setSupportActionBar(findViewById(R.id.toolbar));
        this.cadastrosButton = findViewById(R.id.btnCadastros);
        this.cadastrosButton.setOnClickListener(this);
        this.pedidosButton = findViewById(R.id.btnPedidos);
        this.pedidosButton.setOnClickListener(this);
        this.sincronizacaoButton = findViewById(R.id.btnSincronizacao);
        this.sincronizacaoButton.setOnClickListener(this);
        this.configuracoesButton = findViewById(R.id.btnConfiguracoes);
        this.configuracoesButton.setOnClickListener(this);
        this.sairButton = findViewById(R.id.btnSair);
        this.sairButton.setOnClickListener(this);
        this.versionText = findViewById(R.id.versao);
        this.versionText.setText(getResources().getString(R.string.versao) + " 1.0.87");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The logged-in flag is read on every resume, so after logout the next resume sends the
        // user to MainActivity without finishing this menu.
        if (Preferences.getEstaLogado()) {
            initViews();
            Session.restoreSession();
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.confirmaSaidaApp)).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.sim), (dialog, which) -> exitApp(dialog, which))
                .setNegativeButton(getResources().getString(R.string.nao), (dialog, which) -> cancelDialog(dialog, which));
        builder.create().show();
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void exitApp(DialogInterface dialog, int which) {
        // Logs out, then starts the home-screen intent; the activity is not finished, only sent
        // behind the launcher.
        Preferences.logout();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        this.presenter = null;
        super.onDestroy();
    }
}
