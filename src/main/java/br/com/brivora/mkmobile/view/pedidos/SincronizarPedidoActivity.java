/*
 * Lists orders waiting to be sent and uploads the chosen ones. A click on the floating button
 * checks connectivity, filters the adapter's items through presenter.filtrarSelecionados into
 * presenter.pedidos, and checks each order's client in ClienteDao. If any client is absent or has
 * no getIdMasterKey, a message lists the order ids and stops. Otherwise the user confirms and a
 * SincronizarPedidoTask uploads presenter.pedidos, the list shared between the click and the
 * dialog. The other methods are the view side of the contract: a horizontal progress dialog, a
 * success dialog and a freshly built adapter.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.presenter.pedidos.SincronizarPedidoPresenter;
import br.com.brivora.mkmobile.presenter.pedidos.SincronizarPedidoProgressCallbacks;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.PedidosSincAdapter;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SincronizarPedidoActivity extends BaseActivity
        implements PedidoContract.PedidoDescontoContract.PedidoDescontoView, View.OnClickListener {

    private Resources resources;
    /**
     * Recreated by each updateList; its items list is what the floating button reads.
     */
    protected PedidosSincAdapter adapter;
    private RecyclerView recyclerView;
    private SincronizarPedidoPresenter presenter;
    LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before updateList runs, because updateList does nothing while
        // the presenter is null.
        presenter = new SincronizarPedidoPresenter(this, this);

        setContentView(R.layout.activity_sincronizar_pedido);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        }

        resources = getResources();

        layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        updateList();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            if (isConnected()) {
                SincronizarPedidoPresenter presenter = this.presenter;
                // The adapter's items are passed to filtrarSelecionados, whose result becomes
                // presenter.pedidos and is used by the checks and the upload.
                ArrayList<Pedido> pedidosSelecionados = adapter.items;
                ArrayList<String> pedidosClienteExcluido = new ArrayList<>();
                ArrayList<String> pedidosClienteNaoSincronizado = new ArrayList<>();
                // An empty selection does nothing and shows no message. A selection that
                // filtrarSelecionados empties shows showNoOrderSelected.
                if (!pedidosSelecionados.isEmpty()) {
                    presenter.pedidos = presenter.filtrarSelecionados(pedidosSelecionados);
                    if (!presenter.pedidos.isEmpty()) {
                        // Orders whose client was deleted or is not synced yet block the upload
                        ClienteDao clienteDao = new ClienteDao();
                        // Each order's client is looked up by id. A client found without a master
                        // key sends the order id to the not-synced list, and a client that is
                        // absent sends it to the deleted list. For example, if the client of order
                        // 5 has no key and the client of order 7 is missing, the message lists
                        // "5".
                        for (Iterator iterator = presenter.pedidos.iterator(); iterator.hasNext();) {
                            Pedido pedido = (Pedido) iterator.next();
                            Cliente cliente = (Cliente) clienteDao.findById(pedido.getIdCliente().intValue());
                            if (cliente != null) {
                                if (cliente.getIdMasterKey() == null) {
                                    pedidosClienteNaoSincronizado.add("" + pedido.getId());
                                }
                                continue;
                            }
                            pedidosClienteExcluido.add("" + pedido.getId());
                        }
                        // Not-synced clients are reported before deleted ones and each report
                        // returns, so one click shows at most one message. In the example above,
                        // "7" is reported only after order 5's client gets a key.
                        if (pedidosClienteNaoSincronizado.size() > 0) {
                            String ids = StringUtils.join(pedidosClienteNaoSincronizado, ", ");
                            presenter.view.showMessage("",
                                    "O(s) pedido(s) a seguir são de cliente(s) ainda não sincronizados : " + ids);
                            return;
                        }
                        if (pedidosClienteExcluido.size() > 0) {
                            String ids = StringUtils.join(pedidosClienteExcluido, ", ");
                            presenter.view.showMessage("",
                                    "O(s) cliente(s) do(s) pedido(s) a seguir foram excluídos : " + ids);
                            return;
                        }
                        // The confirmation shows the order count and presenter.total.
                        presenter.view.showConfirmation(Integer.valueOf(presenter.pedidos.size()), presenter.total);
                        return;
                    }
                    presenter.view.showNoOrderSelected();
                }
            } else {
                // Offline, an error is shown and nothing is filtered or sent.
                showError(resources.getString(R.string.nenhumaRedeEncontrada));
            }
        }
    }

    @Override
    public void showSuccess() {
        DialogUtil.showDialog(this,
                getResources().getString(R.string.sucesso),
                getResources().getString(R.string.sincronizacaoSucesso),
                DialogUtil.TYPE_WARNING);
    }

    @Override
    public void updateList() {
        // Skipped while finishing or after onDestroy has cleared the presenter, so no adapter is
        // attached to a closing screen.
        if (!isFinishing() && presenter != null) {
            adapter = new PedidosSincAdapter(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void showConfirmation(Integer orderSize, Double totalValue) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        // "%.2f" follows the default locale: 1234.5 prints as "1234,50" under Brazilian Portuguese
        // and as "1234.50" under English.
        alertDialog.setMessage("Você quer sincronizar " + orderSize + " pedido(s) selecionado(s)" +
                " no total de R$ " + String.format("%.2f", totalValue) +
                " ?");
        // "NÃO" does nothing. "SIM" starts SincronizarPedidoTask with presenter.pedidos as its
        // only argument.
        alertDialog.setNegativeButton("NÃO", (dialogInterface, i) -> openLocationSettings(dialogInterface, i));
        alertDialog.setPositiveButton("SIM", (dialogInterface, i) -> cancelDialog(dialogInterface, i));
        alertDialog.create().show();
    }

    /**
     * SincronizarPedidoTask is an inner class of the presenter, so it is created through
     * presenter.new. It gets its progress callbacks before execute and receives presenter.pedidos
     * as its single list argument.
     */
    private void cancelDialog(DialogInterface dialogInterface, int i) {
        SincronizarPedidoPresenter presenter = this.presenter;
        SincronizarPedidoPresenter.SincronizarPedidoTask task =
                presenter.new SincronizarPedidoTask(presenter.activity, "Enviando Pedidos...");
        task.listener = new SincronizarPedidoProgressCallbacks(presenter);
        task.execute(new List[]{presenter.pedidos});
    }

    private static void openLocationSettings(DialogInterface dialogInterface, int i) {
        // Do nothing. User has refused.
    }

    @Override
    public ProgressDialog getProgressDialog() {
        // Returns the inherited progressDialog field, which showSyncProgress replaces with the
        // sync dialog.
        return progressDialog;
    }

    @Override
    public void showLoading() {
        showProgress();
        // runOnUiThread runs the dialog code at once on the UI thread, or queues it from any other
        // thread.
        runOnUiThread(() -> showSyncProgress());
    }

    private void showSyncProgress() {
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this);
            // The dialog cannot be dismissed by the user and uses the horizontal style, which
            // shows a bar with counts.
            progressDialog.setCancelable(false);
            progressDialog.setTitle(resources.getString(R.string.aguarde));
            progressDialog.setMessage(resources.getString(R.string.sincronizando_pedidos));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }
    }

    @Override
    public void showNoOrderSelected() {
        showMessage("", resources.getString(R.string.nenhumPedidoSelecionado));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        presenter = null;
    }
}
