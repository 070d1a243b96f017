/*
 * Shows the orders menu, where four buttons each open another order screen, and hides some of them
 * based on the user's settings and permissions. The routes button appears only in route mode. The
 * include button depends on route mode and the ALTERAR_ROTA module access. Starting a new order is
 * blocked while the user must have GPS on and it is off. Each time the screen resumes, it checks
 * the local pedidos table for unsynchronized orders from yesterday or earlier and shows or hides
 * the warning text.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.brivora.util.DateUtils;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.presenter.pedidos.PedidoConfigHelper;
import br.com.brivora.mkmobile.util.LocationUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.Date;

public class MenuPedidosActivity extends BaseActivity implements View.OnClickListener {

    protected PedidoConfigHelper presenter;
    protected Button rotasButton;
    protected Button incluirButton;
    protected Button consultarButton;
    protected Button sincronizarButton;
    private TextView avisoNaoSincronizados;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new PedidoConfigHelper();

        setContentView(R.layout.activity_pedidos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            // The toolbar's up arrow goes through onBackPressed, so it acts the same as the system
            // back key.
            toolbar.setNavigationOnClickListener(this::navigateBack);
        }

        rotasButton = findViewById(R.id.btnRotas);
        rotasButton.setOnClickListener(this);
        incluirButton = findViewById(R.id.btnIncluir);
        incluirButton.setOnClickListener(this);
        consultarButton = findViewById(R.id.btnConsultar);
        consultarButton.setOnClickListener(this);
        sincronizarButton = findViewById(R.id.btnSincronizar);
        sincronizarButton.setOnClickListener(this);

        avisoNaoSincronizados = findViewById(R.id.tvAvisoPedidosNaoSincronizados);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The routes button appears only when the user works by route.
        boolean usaRota = PedidoConfigHelper.usaRota();
        rotasButton.setVisibility(usaRota ? View.VISIBLE : View.GONE);

        // When the user does not work by route, the include button is always shown. Otherwise it is
        // shown only if the ALTERAR_ROTA module value equals "Sim" exactly, which is
        // case-sensitive.
        boolean visible = !PedidoConfigHelper.usaRota() ? true : Session.getModuloSistema(Permissao.ALTERAR_ROTA.codigo).acesso.equals("Sim");
        incluirButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void navigateBack(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each click is dispatched by view id, and an id that none of the cases match does
        // nothing.
        switch (view.getId()) {
            case R.id.btnRotas:
                startActivity(new Intent(this, RotasPedidoActivity.class));
                break;
            case R.id.btnIncluir:
                // When the user record has forceGps equal to "S" and GPS is off, askEnableGps runs
                // and the return skips opening PedidosActivity. Any other forceGps value skips the
                // GPS check entirely.
                if (Session.getUsuario().forceGps.equals("S")) {
                    if (!LocationUtil.isGpsEnabled()) {
                        askEnableGps();
                        return;
                    }
                }
                startActivity(new Intent(this, PedidosActivity.class));
                break;
            case R.id.btnConsultar:
                startActivity(new Intent(this, ConsultaPedidosActivity.class));
                break;
            case R.id.btnSincronizar:
                startActivity(new Intent(this, SincronizarPedidoActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter reference is dropped before the base class tears the activity down.
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Warn when there are unsynchronized orders dated yesterday or earlier
        Date now = new Date(System.currentTimeMillis());
        // The cutoff is exactly 24 hours (86400000 ms) earlier, so its calendar day is yesterday.
        // For example, at 09:00 on day D the formatted cutoff is day D-1, and an unsynced order
        // dated D-1 or earlier turns the warning on, while one dated D does not.
        now.setTime(now.getTime() - 86400000l);

        PedidoMapper mapper = new PedidoMapper();
        // The first 10 characters of data are compared as text with the yyyy-MM-dd cutoff, and
        // this text order matches date order because the year comes first and the fields are
        // zero-padded. LIMIT 1 is enough because only the existence of a row matters, and a size
        // above zero means at least one matching order.
        boolean enviarPedido = new ArrayList<>(mapper.queryList("SELECT * FROM pedidos WHERE sincronizado = 0 and substr(data,1,10) <= '" + DateUtils.formatDate(now, "yyyy-MM-dd") + "' LIMIT 1")).size() > 0;
        avisoNaoSincronizados.setVisibility(enviarPedido ? View.VISIBLE : View.GONE);
    }
}
