/*
 * Runs data synchronization and lists the past sync runs. The floating button resets the
 * presenter, and showSelectionDialog offers one button per sync type, all routed to onClick. Each
 * sync button closes the dialog, shows a progress dialog, and runs SyncTask with the button's id.
 * The history button asks for confirmation first. In the background, SyncTask checks the license,
 * saves the fetched version, calls the matching presenter sync, and turns any failure into a
 * message. Afterwards the progress dialog closes, the history list reloads, and a result dialog
 * appears. The presenter can change the progress text from any thread through showProgressMessage.
 */
package br.com.brivora.mkmobile.view.sincronizacao;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.license.LicenseService;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.sincronizacao.SincronizacaoContract.SincronizacaoPresenter;
import br.com.brivora.mkmobile.sincronizacao.SincronizacaoContract.SincronizacaoView;
import br.com.brivora.mkmobile.model.dao.FilialDao;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.dao.ParametrosEspecificosMapper;
import br.com.brivora.mkmobile.model.domain.Filial;
import br.com.brivora.mkmobile.model.domain.ParametrosEspecificos;
import br.com.brivora.mkmobile.model.service.VersaoService;
import br.com.brivora.mkmobile.model.vo.SincronizacaoHistoricoVO;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.SincronizacaoAdapter;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.EOFException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Objects;

import org.ksoap2.transport.HttpResponseException;
import org.parceler.Parcels;

public class SincronizacaoActivity extends BaseActivity implements View.OnClickListener, SincronizacaoView,
        SincronizacaoAdapter.OnSyncClickListener {

    protected Button btnCliente;
    protected Button btnGeral;
    protected Button btnCancelar;
    protected Button btnImagens;
    protected Button btnProdutos;
    protected Button btnRotas;
    protected Button btnHistorico;
    protected Button btnConfiguracoes;
    protected Button btnTransportadoras;
    protected Button btnStatus;
    /**
     * showProgressDialog replaces this field on every sync. The instance created in onCreate means
     * onDestroy always has a dialog to dismiss.
     */
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private SincronizacaoAdapter adapter;
    /**
     * This holds the most recent task so that onDestroy can cancel it.
     */
    private SyncTask syncTask;
    private SincronizacaoPresenter presenter;
    private Dialog selectionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new SyncPresenter<>(this);

        setContentView(R.layout.activity_sincronizacao);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getDelegate().getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        progressDialog = new ProgressDialog(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        loadHistoryList();

        FloatingActionButton fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(this::onSyncClick);
        }
    }

    private void onNavigationClick(View view) {
        this.onBackPressed();
    }

    private void onSyncClick(View view) {
        presenter.reset();
    }

    @Override
    public void openHistoricoDetalhe() {
        Intent intent = new Intent(this, HistoricoDetalheActivity.class);
        intent.putExtra("vo", Parcels.wrap(presenter.getHistorico()));

        startActivityForResult(intent, 1);
    }

    @Override
    public void showSelectionDialog() {
        // A new dialog is built on each call, and all of its buttons share onClick, which switches
        // on the view id.
        selectionDialog = new Dialog(this);
        selectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectionDialog.setContentView(R.layout.dialog_selecao_sincronizacao);

        btnGeral = selectionDialog.findViewById(R.id.btnGeral);
        btnGeral.setOnClickListener(this);

        btnCliente = selectionDialog.findViewById(R.id.btnCliente);
        btnCliente.setOnClickListener(this);

        btnConfiguracoes = selectionDialog.findViewById(R.id.btnConfiguracoes);
        btnConfiguracoes.setOnClickListener(this);

        btnProdutos = selectionDialog.findViewById(R.id.btnProdutos);
        btnProdutos.setOnClickListener(this);

        btnTransportadoras = selectionDialog.findViewById(R.id.btnTransportadoras);
        btnTransportadoras.setOnClickListener(this);

        btnRotas = selectionDialog.findViewById(R.id.btnRotas);
        btnRotas.setOnClickListener(this);

        btnImagens = selectionDialog.findViewById(R.id.btnImagens);
        btnImagens.setOnClickListener(this);

        btnHistorico = selectionDialog.findViewById(R.id.btnHistorico);
        btnHistorico.setOnClickListener(this);

        btnStatus = selectionDialog.findViewById(R.id.btnStatus);
        btnStatus.setOnClickListener(this);

        btnCancelar = selectionDialog.findViewById(R.id.btCancelar);
        btnCancelar.setOnClickListener(this);

        // The history button is shown only while the presenter reports isSincronizando.
        if (!presenter.isSincronizando()) {
            btnHistorico.setVisibility(View.GONE);
        }
        selectionDialog.show();
    }

    private void dismissSelectionDialog() {
        // isFinishing prevents dismissing the dialog while the activity is shutting down.
        if (!isFinishing() && selectionDialog != null) {
            selectionDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, getResources().getString(R.string.aguarde),
                getResources().getString(R.string.sincronizandoDados) + "...");
    }

    @Override
    public void showNoConnectionDialog() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.semConexao)).setMessage(getResources().getString(R.string.nenhumaRedeEncontrada)).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public void hideProgress() {
        // This is called from SyncTask and may be called off the UI thread, so the dialog and list
        // work is posted to the UI thread.
        runOnUiThread(this::onSyncFinished);
    }

    private void onSyncFinished() {
        // The progress dialog is dismissed only after a selection dialog has been created, which
        // is always the case in the flow that starts a sync.
        if (!isFinishing() && selectionDialog != null) {
            progressDialog.dismiss();
        }

        loadHistoryList();
    }

    public void showResult(final String msg) {
        runOnUiThread(() -> showSyncResult(msg));
    }

    private void showSyncResult(final String msg) {

        // A null message shows nothing and an empty message means success. Any other text is shown
        // as the error; in the success branch, appending the empty message adds nothing.
        if (msg != null) {

            if (!msg.equals("")) {
                DialogUtil.showDialog(this,
                        getResources().getString(R.string.erro),
                        msg, DialogUtil.TYPE_ERROR);
            } else {
                DialogUtil.showDialog(this,
                        getResources().getString(R.string.sucesso),
                        getResources().getString(R.string.sincronizacaoSucesso) + msg, DialogUtil.TYPE_WARNING);
            }
        }
    }

    private void setProgressMessage(String msg) {
        // For example, "Clientes" is shown as the sincronizando string, a space, then
        // "Clientes...".
        progressDialog
                .setMessage(getResources().getString(R.string.sincronizando) + " " + msg + "...");
    }

    @Override
    public void showProgressMessage(final String msg) {
        runOnUiThread(() -> setProgressMessage(msg));
    }

    @Override
    public void onItemClick(int position) {
        // The tapped history record goes to the presenter, which decides what to open.
        presenter.showHistorico((SincronizacaoHistoricoVO) adapter.getItem(position));
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btCancelar:
                dismissSelectionDialog();
                break;
            case R.id.btnHistorico:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // setCancelable(false) means the back button cannot dismiss this confirmation;
                // only Sim or Não close it.
                builder.setMessage(getResources().getString(R.string.confirmaExclusaoPedidosSincronizados)).setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.sim), (dialog, whichButton) -> confirmSync(v, dialog, whichButton))
                        .setNegativeButton(getResources().getString(R.string.nao), (dialog, whichButton) -> cancelDialog(dialog, whichButton));
                builder.create().show();
                break;
            default:
                // Every other id, meaning each sync button, starts a sync keyed by that id.
                dismissSelectionDialog();
                showProgressDialog();

                syncTask =
                        new SyncTask();
                // The button id is the only parameter, and runSync reads it as resId[0].
                syncTask.execute(new Integer[]{v.getId()});
                break;
        }
    }

    /**
     * This is the same sequence as the default branch; v is the history button, so runSync takes
     * its branch.
     */
    private void confirmSync(View v, DialogInterface dialog, int whichButton) {
        dismissSelectionDialog();
        showProgressDialog();

        syncTask =
                new SyncTask();
        syncTask.execute(new Integer[]{v.getId()});
    }

    private static void cancelDialog(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }

    private void loadHistoryList() {
        ArrayList<SincronizacaoHistoricoVO> vos = presenter.listHistoricos();
        // With an empty list no adapter is created, so the recycler view keeps whatever adapter it
        // already had, or none.
        if (vos.size() > 0) {
            adapter = new SincronizacaoAdapter(this, vos);
            recyclerView.setAdapter(adapter);
            // The listener routes row taps to onItemClick.
            adapter.listener = (this);
        }
    }

    @Override
    public void onDestroy() {
        if (syncTask != null) {
            // A cancelled AsyncTask does not call onPostExecute, so no dialogs are touched after
            // destruction.
            syncTask.cancel(true);
        }

        progressDialog.dismiss();

        adapter = null;
        presenter = null;

        super.onDestroy();
    }

    /**
     * The inner class uses the activity's presenter and resources; the suppression covers the lint
     * warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    final class SyncTask extends AsyncTask {

        /**
         * message carries the result back from runSync, and retrying allows at most one repeat
         * after an EOFException.
         */
        private String message;
        private boolean retrying;

        private String runSync(Integer... resId) {
            message = "";

            try {
                // The license is checked against the session's branch cgc and cpf and the user
                // name before any sync. Without a license, message becomes semLicenca and nothing
                // is synced.
                LicenseService licenseService = new LicenseService(SincronizacaoActivity.this, "MKMobile",
                        Session.getFilial().cgc,
                        Session.getUsuario().name,
                        Session.getFilial().cpf);

                if (licenseService.checkLicense()) {
                    Preferences.activate();
                    // The server version is fetched and saved on every licensed sync, before the
                    // chosen type runs.
                    Preferences.saveVersion(new VersaoService().fetchVersion());

                    switch (resId[0]) {
                        case R.id.btnCliente:
                            presenter.syncClientes();
                            break;
                        case R.id.btnGeral:
                            presenter.syncGeral();
                            break;
                        case R.id.btnImagens:
                            presenter.syncImagens();
                            break;
                        case R.id.btnProdutos:
                            presenter.syncProdutos();
                            break;
                        case R.id.btnHistorico:
                            presenter.syncHistorico();
                            break;
                        case R.id.btnStatus:
                            presenter.syncStatus();
                            break;
                        case R.id.btnConfiguracoes:
                            presenter.syncConfiguracoes();

                            // After configuration sync, the session's parameters, branch and
                            // modules are read again through the DAOs for the user's branch, so
                            // the session reflects the new data.
                            Session.parametrosEspecificos = (ParametrosEspecificos) new ParametrosEspecificosMapper().findById(Session.getUsuario().branch);
                            Session.filial = (Filial) new FilialDao().findById(Session.getUsuario().branch);
                            Session.modulos = new ModuloSistemaDao().findByUsuario(Session.getUsuario().name);

                            break;
                        case R.id.btnRotas:
                            presenter.syncRotas();
                            break;
                        case R.id.btnTransportadoras:
                            presenter.syncTransportadoras();
                            break;
                        default:
                            break;
                    }
                    // On success the message is reset to "", which showSyncResult treats as
                    // success.
                    message = "";
                } else {
                    message = getResources().getString(R.string.semLicenca);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                message = StringUtils.defaultIfEmpty(e.getMessage(), "OutOfMemoryError");
            } catch (EOFException e) {
                // The first EOFException runs the same sync again. The inner call overwrites
                // message, so this call returns the inner result. A second one is reported.
                if (!retrying) {
                    retrying = true;
                    runSync(resId[0]);
                } else {
                    message = StringUtils.defaultIfEmpty(e.getMessage(), "Um erro ocorreu: " + e.toString());
                }
            } catch (HttpResponseException e) {
                // An HTTP error response is reported with the dataIncorreta string, and a socket
                // timeout is reported as "Timeout".
                message = getResources().getString(R.string.dataIncorreta);
            } catch (SocketTimeoutException e) {
                message = "Timeout";
            } catch (Exception e) {
                e.printStackTrace();
                // This is the fallback for everything else: the exception's message, or "Um erro
                // ocorreu: " followed by its toString when the message is empty.
                message = StringUtils.defaultIfEmpty(e.getMessage(), "Um erro ocorreu: " + e.toString());
            }

            return message;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute is always given an Integer[], so the cast holds.
            return runSync((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            final String message = (String) result;

            // UI work is skipped while the activity is finishing. Both calls post to the UI thread
            // in order, so the history list reloads before the result dialog appears.
            if (!isFinishing()) {
                hideProgress();

                showResult(message);
            }
        }
    }


}
