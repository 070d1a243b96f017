/*
 * Lists orders with a situation filter (all, unsynchronized or synchronized), a client and a date
 * range, shows their value and weight totals, and lets the user open, multi-select and delete
 * orders or export one as PDF. Filter changes from the funnel menu, the filter dialog, onRestart
 * and returning results all call presenter.loadPedidos with the shared fields filtroSituacao,
 * dataInicial and dataFinal. The presenter answers through exibirTotais, which rebuilds the
 * RecyclerView adapter. Selection lives in the adapter's SparseBooleanArray and drives a
 * contextual action mode whose delete action goes back to the presenter, and onPedidosExcluidos
 * then rebuilds the list. ExportarPdfTask renders an order onto PDF pages in the background and
 * then opens the file.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.ui.DatePickerCallback;
import br.com.brivora.util.DateUtils;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoListagem;
import br.com.brivora.mkmobile.model.dao.FilialDao;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Filial;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.presenter.pedidos.PedidoListPresenter;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.PedidoViews;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.PedidosAdapter;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class ConsultaPedidosActivity extends BaseActivity implements View.OnClickListener, PedidoListagem.PedidoListagemView {
    /**
     * Request code for picking a client in ListaClientesActivity; onActivityResult tells it apart
     * from request code 2, which is used when a synchronized order is opened from the list.
     */
    private static int REQUEST_CLIENTE = 1;
    /**
     * Set only while the contextual selection mode is shown; while it is set, taps on the list
     * toggle selection instead of opening an order.
     */
    androidx.appcompat.view.ActionMode actionMode;
    public PedidosAdapter pedidosAdapter;
    /**
     * Cancelled in onDestroy when set, so a running export stops together with the activity.
     */
    public ExportarPdfTask pdfTask;
    private TextView somaView;
    private TextView pesoView;
    private RecyclerView recyclerView;
    private EditText clienteInput;
    private Button dataInicialButton;
    private Button dataFinalButton;
    /**
     * Dates are kept in yyyy-MM-dd form for loadPedidos; both are reset to null each time the
     * filter dialog opens, so null means no bound was picked.
     */
    private String dataInicial;
    private String dataFinal;
    protected int selectedPosition;
    /**
     * Index of the chosen situation filter, matching the item order in the funnel dialog: 0 all, 1
     * not synchronized, 2 synchronized.
     */
    private int filtroSituacao = 0;

    private PedidoListagem.PedidoListagemPresenter presenter;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout so every later callback can reach it; it is cleared in
        // onDestroy.
        this.presenter = new PedidoListPresenter<>(this);
        setContentView(R.layout.activity_consulta_pedidos);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // getClass() throws a NullPointerException here when there is no support action bar,
        // before setDisplayHomeAsUpEnabled is reached.
        actionBar.getClass();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(view -> voltar(view));
        }

        somaView = findViewById(R.id.soma);
        // Totals show zero until the first exibirTotais call replaces them.
        somaView.setText("R$ 0,00");

        pesoView = findViewById(R.id.peso);
        pesoView.setText("0,00 KG");

        FloatingActionButton fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(view -> abrirFiltroPedidos(view));
        }
    }

    private void voltar(View view) {
        onBackPressed();
    }

    /**
     * The dialog's date buttons and client field are stored in activity fields, so the date
     * callbacks and setClienteNome always write into the views of the most recently opened dialog.
     */
    private void abrirFiltroPedidos(View view) {
        dataFinal = null;
        dataInicial = null;

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pedido);
        Button btn_Cancelar = dialog.findViewById(R.id.btn_Cancelar);
        Button btn_Confirmar = dialog.findViewById(R.id.btn_Confirmar);
        ImageButton btnConsultaClientes = dialog.findViewById(R.id.btnConsultaClientes);
        btnConsultaClientes.setOnClickListener(this);
        dataInicialButton = dialog.findViewById(R.id.dataInicial);
        dataFinalButton = dialog.findViewById(R.id.dataFinal);

        clienteInput = dialog.findViewById(R.id.edtCliente);
        clienteInput.setOnClickListener(this);

        // Runs only after clienteInput holds this dialog's field, which setClienteNome writes
        // into.
        presenter.atualizarNomeCliente();

        dataInicialButton.setOnClickListener(view1 -> abrirDataInicial(view1));

        dataFinalButton.setOnClickListener(view1 -> abrirDataFinal(view1));

        btn_Cancelar.setOnClickListener(view1 -> onCancelarClick(dialog, view1));

        btn_Confirmar.setOnClickListener(view2 -> onConfirmarClick(dialog, view2));

        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (clienteInput != null) {
            clienteInput.getText();
        }
        // Reloads with the current filter whenever the user comes back to this screen, so changes
        // made in other screens show up.
        presenter.loadPedidos(filtroSituacao, dataInicial, dataFinal);
    }

    private void abrirDataInicial(View view) {
        new DatePickerCallback(this) {
            @Override
            public final void onDateSelected(Date date) {
                // The query value uses year-month-day order, while the button shows the same date
                // as day/month/year.
                ConsultaPedidosActivity.this.dataInicial = DateUtils.formatDate(date, "yyyy-MM-dd");
                ConsultaPedidosActivity.this.dataInicialButton.setText(DateUtils.formatDate(date, "dd/MM/yyyy"));
            }
        }.showDatePicker();
    }

    private void abrirDataFinal(View view) {
        new DatePickerCallback(this) {
            @Override
            public final void onDateSelected(Date date) {
                ConsultaPedidosActivity.this.dataFinal = DateUtils.formatDate(date, "yyyy-MM-dd");
                ConsultaPedidosActivity.this.dataFinalButton.setText(DateUtils.formatDate(date, "dd/MM/yyyy"));
            }
        }.showDatePicker();
    }

    /**
     * Cancelling clears the client held by the presenter but does not reload the list.
     */
    private void onCancelarClick(Dialog dialog, View view) {
        // The isFinishing check avoids dismissing the dialog while the activity is already
        // closing.
        if (!isFinishing())
            dialog.dismiss();
        presenter.setCliente(null);
    }

    private void onConfirmarClick(Dialog dialog, View view) {
        dialog.dismiss();
        if (clienteInput != null) {
            clienteInput.getText();
        }
        // Confirming reloads with the situation filter plus whatever dates were picked in this
        // dialog; a date that was never picked stays null.
        presenter.loadPedidos(filtroSituacao, dataInicial, dataFinal);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1 and RESULT_CANCELED is 0, so only positive custom result codes reach the
        // branches below.
        if (resultCode > 0) {
            if (requestCode == REQUEST_CLIENTE) {
                // The chosen client comes back as a Parceler-wrapped "cliente" extra and goes to
                // the presenter; the list is not reloaded until the filter is confirmed.
                presenter.setCliente(Parcels.unwrap(data.getParcelableExtra("cliente")));
            } else if (requestCode == 2) {
                if (clienteInput != null) {
                    clienteInput.getText();
                }
                // A positive result from the synchronized order screen (request code 2) reloads
                // the list with the current filter.
                presenter.loadPedidos(filtroSituacao, dataInicial, dataFinal);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both the search button and the client text field open the client list.
        if (view.getId() == R.id.btnConsultaClientes || view.getId() == R.id.edtCliente) {
            startActivityForResult(new Intent(this, ListaClientesActivity.class), REQUEST_CLIENTE);
        }
    }

    /* ALTERNA A SELEÇÃO DE UM PEDIDO AINDA NÃO SINCRONIZADO */
    private void alternarSelecao(int position) {
        // Only orders whose getSincronizado() is 0 can be selected; taps on synchronized orders in
        // selection mode do nothing.
        if (((Pedido) pedidosAdapter.getItem(position)).getSincronizado() == 0) {
            PedidosAdapter adapter = pedidosAdapter;
            // Using put and delete, never storing false, keeps selection.size() equal to the
            // number of selected orders; selecting positions 2 and 5 and then tapping 2 again
            // leaves size 1.
            if (!adapter.selection.get(position)) {
                adapter.selection.put(position, true);
            } else {
                adapter.selection.delete(position);
            }
            adapter.notifyDataSetChanged();
            boolean hasCheckedItems = pedidosAdapter.selection.size() > 0;
            // The first selection starts the action mode and removing the last one finishes it, so
            // the mode exists exactly while something is selected.
            if (hasCheckedItems && actionMode == null) {
                actionMode = startSupportActionMode(new androidx.appcompat.view.ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
                        mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
                        return true;
                    }

                    @Override
                    public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem item) {
                        if (item.getItemId() == R.id.delete) {
                            DialogInterface. OnClickListener listenerCancel = (di, which) -> { };
                            DialogInterface. OnClickListener listenerOk = (di, which) -> confirmarExclusao(di, which);
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx. appcompat.app.AlertDialog.Builder(ConsultaPedidosActivity.this);
                            builder.setMessage("O pedido será excluído");
                            builder.setNegativeButton("Cancelar", listenerCancel);
                            builder.setPositiveButton("OK", listenerOk);
                            builder.create().show();
                        }
                        // Returning false leaves the mode open; it ends after the deletion result
                        // arrives or when the selection becomes empty.
                        return false;
                    }

                    private void confirmarExclusao(DialogInterface di, int which) {
                        // The presenter receives the adapter, whose selection holds the positions
                        // to delete.
                        presenter.excluirSelecionados(pedidosAdapter);
                    }

                    @Override
                    public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
                        PedidosAdapter adapter = pedidosAdapter;
                        // A new empty array clears every mark, whether the mode ended by deletion,
                        // by the back button or by deselecting the last item.
                        adapter.selection = new SparseBooleanArray();
                        adapter.notifyDataSetChanged();
                        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
                        actionBar.getClass();
                        actionBar.show();
                        if (actionMode != null) {
                            // Resetting to null lets the next selection start a fresh action mode.
                            actionMode = null;
                        }
                    }

                    @Override
                    public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
                        return true;
                    }
                });
            } else if (!hasCheckedItems && actionMode != null) {
                // Finishing runs onDestroyActionMode, which clears the selection and the
                // actionMode field.
                actionMode.finish();
            }
            // With three orders selected the title reads "3 pedido(s) selecionado(s)".
            if (actionMode != null)
                actionMode.setTitle(String.valueOf(pedidosAdapter.selection.size()) + " pedido(s) selecionado(s)");
        }
    }

    /* CRIA O MENU DO FILTRO FUNIL*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_funnel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    /* FUNÇÃO PARA OS ICONES DE FILTROS*/
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.funnel) {
            // The order of these items defines the index later stored in filtroSituacao.
            List<String> items = new ArrayList();
            items.add("Todos");
            items.add("Não sincronizados");
            items.add("Sincronizados");
            ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item_filtro_consulta, items);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            DialogInterface.OnClickListener onClickCancelarDialog = (di, itemPosition) -> cancelDialog(di, itemPosition);

            builder.setTitle("Filtros");
            // Preselects the current filter; a tap applies the new one at once through
            // cancelDialog, with no confirm button.
            builder.setSingleChoiceItems(adapter, filtroSituacao, onClickCancelarDialog);
            builder.create().show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the tapped index as the situation filter, reloads the list and then closes the choice
     * dialog.
     */
    private void cancelDialog(DialogInterface di, int itemPosition) {
        filtroSituacao = itemPosition;
        if (clienteInput != null) {
            clienteInput.getText();
        }
        presenter.loadPedidos(filtroSituacao, dataInicial, dataFinal);

        if (!isFinishing())
            if (di != null)
                di.dismiss();
    }

    /* RECARREGA A LISTA DEPOIS DE EXCLUIR OS PEDIDOS SELECIONADOS*/
    @Override
    public void onPedidosExcluidos(int qtdPedidosDeletados) {
        // recyclerView must already have been set by exibirTotais; detaching before attaching the
        // new adapter forces the list to rebind with the presenter's current orders.
        pedidosAdapter = new PedidosAdapter(ConsultaPedidosActivity.this, this, presenter.getPedidos());
        recyclerView.setAdapter (null);
        recyclerView.setAdapter (pedidosAdapter);
        // Unlike the wiring in exibirTotais, these listeners open synchronized orders without
        // waiting for a result, so coming back from them relies on onRestart to reload.
        pedidosAdapter.itemClickListener = (view, position) -> abrirDetalhesPedido(view, position);
        pedidosAdapter.longClickListener = (view, position) -> selecionarPedidoLongo(view, position);

        DialogUtil.showToast(ConsultaPedidosActivity.this, qtdPedidosDeletados + " pedido(s) excluído(s) com sucesso");

        // Ending the mode clears the selection on the new adapter.
        if (actionMode != null)
            actionMode.finish();
    }

    /* FUNÇÃO QUANDO ABRE OS DETALHES DE PEDIDOS*/
    private void abrirDetalhesPedido(View view, int position) {
        if (actionMode != null) {
            alternarSelecao(position);
        } else {
            selectedPosition = position;
            presenter.setPedido((Pedido) pedidosAdapter.getItem(position));

            // Synchronized orders open in PedidosActivity and the others in
            // DetalhesPedidoActivity; both receive the Parceler-wrapped order under "pedido".
            if (presenter.isSincronizado()) {
                Intent data = new Intent(this, PedidosActivity.class);
                data.putExtra("pedido", Parcels.wrap(presenter.getPedido()));
                startActivity(data);
                return;
            }
            Intent data = new Intent(this, DetalhesPedidoActivity.class);
            data.putExtra("pedido", Parcels.wrap(presenter.getPedido()));
            startActivity(data);
        }
    }

    /*FUNÇÃO PARA SELECIONAR MAIS DE UM PEDIDO*/
    private void selecionarPedidoLongo(View view, int position) {
        alternarSelecao(position);
    }

    @Override
    public void setClienteNome(String nomeCliente) {
        // clienteInput stays null until the filter dialog has been opened once.
        clienteInput.setText(nomeCliente);
    }

    /* EXIBE A SOMA DOS TOTAIS E MONTA A LISTA DE PEDIDOS*/
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void exibirTotais(Double qtdPesoTotal, Double valorTotalPedidos) {
        // Both totals are shown with two decimals, the value prefixed with R$ and the weight
        // followed by KG.
        somaView.setText("R$ " + StringUtils.formatDecimal(valorTotalPedidos, 2));
        pesoView.setText(StringUtils.formatDecimal(qtdPesoTotal, 2) + " KG");

        // Runs on every reload; the layout manager and adapter are replaced each time.
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The count check adds the divider only once; without it every reload would stack one more
        // divider.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(divider);
        }
        pedidosAdapter = new PedidosAdapter(ConsultaPedidosActivity.this, this, presenter.getPedidos());
        recyclerView.setAdapter(pedidosAdapter);

        // Synchronized orders opened from this wiring use request code 2, so a positive result
        // from them reloads the list in onActivityResult.
        pedidosAdapter.itemClickListener = (view, position) -> abrirDetalhesPedidoComResultado(view, position);
        pedidosAdapter.longClickListener = (view, position) -> selecionarPedido(view, position);
    }

    /* ABRE O PEDIDO SINCRONIZADO AGUARDANDO RETORNO PARA RECARREGAR A LISTA*/
    private void abrirDetalhesPedidoComResultado(View view, int position) {
        if (actionMode != null)
            alternarSelecao(position);
        else {
            selectedPosition = position;
            presenter.setPedido((Pedido) pedidosAdapter.getItem(position));

            if (presenter.isSincronizado()) {
                Intent data = new Intent(this, PedidosActivity.class);
                data.putExtra("pedido", Parcels.wrap(presenter.getPedido()));
                startActivityForResult(data, 2);
            } else {
                Intent data = new Intent(this, DetalhesPedidoActivity.class);
                data.putExtra("pedido", Parcels.wrap(presenter.getPedido()));
                startActivity(data);
            }
        }
    }

    /*FUNÇÃO PARA SELECIONAR MAIS PEDIDOS*/
    private void selecionarPedido(View view, int position) {
        alternarSelecao(position);
    }

    @Override
    public void onDestroy() {
        // cancel(true) also interrupts the background thread of a running export before the
        // references are dropped.
        if (pdfTask != null) pdfTask.cancel(true);
        pedidosAdapter = null;

        presenter = null;
        super.onDestroy();
    }

    /* PARA ABRIR O ARQUIVO POR ALGUM APLICATIVO LEITOR DE PDF */
    private void abrirPdf(File outputFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared by the app; the content URI lets the
        // PDF viewer read the file through the granted permission.
        Uri uri = FileProvider.getUriForFile(this, "br.com.brivora.mkmobile.provider", outputFile);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can show PDFs, the user is told that the export succeeded but nothing
            // can open the file.
            DialogUtil.showDialog(ConsultaPedidosActivity.this, "Pedido exportado com sucesso", "Nenhum aplicativo leitor de PDF foi encontrado", DialogUtil.TYPE_WARNING);
        }
    }

    /* GERA O PDF DO PEDIDO EM SEGUNDO PLANO E ABRE O ARQUIVO */
    @SuppressLint("StaticFieldLeak")
    public final class ExportarPdfTask extends AsyncTask {
        private Pedido pedido;
        private final Context context;
        private ProgressDialog progressDialog;


        public ExportarPdfTask(Context context, Pedido pedido) {
            this.context = context;
            this.pedido = pedido;
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setMessage("Por favor, aguarde...");
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected final Object doInBackground(Object[] args) {
            PedidoViews pdfViews = new PedidoViews(context, pedido);

            // Color mode 2 is PrintAttributes.COLOR_MODE_COLOR; the page size comes from
            // PedidoViews and the margins are zero, leaving the spacing to the 32-pixel padding
            // below.
            PrintedPdfDocument document = new PrintedPdfDocument(pdfViews.context, new PrintAttributes.Builder()
                    .setColorMode(2)
                    .setMediaSize(pdfViews.mediaSize)
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build());

            // coluna collects the views for one page; the header and order data reach only the
            // first page because a new ColunaLayout replaces coluna after each page.
            PedidoViews.ColunaLayout coluna = pdfViews.new ColunaLayout(pdfViews.context);

            PedidoProdutoMapper pedidoProdutoMapper = new PedidoProdutoMapper();
            List produtos = pedidoProdutoMapper.findByPedidoId(pdfViews.pedido.getId());

            FilialDao filialDao = new FilialDao();
            // The branch of the session's user selects the filial shown in the header.
            Filial filial = (Filial) filialDao.findById(Session.getUsuario().branch.intValue());

            PedidoViews.PedidoCabecalhoView cabecalho = pdfViews.new PedidoCabecalhoView(pdfViews.context);
            cabecalho.setFilial(filial);

            PedidoViews.PedidoDadosView dadosPedido = pdfViews.new PedidoDadosView(pdfViews.context);
            dadosPedido.setPedido(pdfViews.pedido);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout layout = new LinearLayout(pdfViews.context);
            layout.setOrientation(LinearLayout.VERTICAL);

            layout.addView(cabecalho, params);
            layout.addView(dadosPedido, params);
            coluna.adicionarView(layout);

            int fimProdutos;
            do {
                // Pages are numbered from 1, one more than the count already finished.
                int pageNumber = document.getPages().size() + 1;
                PdfDocument.Page currentPage = document.startPage(pageNumber);

                // a primeira página comporta 42 produtos, as demais 58
                int inicioProdutos = pageNumber == 1 ? 0 : pageNumber != 1 ? ((pageNumber - 1) * 58) + 42 - 58 : 0;
                // For page n of 2 or more the range is from 58n-74 up to 58n-16; with 120 products
                // page 1 gets 0 to 42, page 2 gets 42 to 100 and page 3 gets 100 to 120 after
                // clipping.
                fimProdutos = pageNumber == 1 ? 42 : pageNumber != 1 ? (pageNumber * 58) + 42 - 58 : 0;
                // Clipping ends the last page at the list size; an empty list still yields one
                // page with an empty slice and the observation block.
                if (fimProdutos > produtos.size()) {
                    fimProdutos = produtos.size();
                }

                List listaPedidoProduto = produtos.subList(inicioProdutos, fimProdutos);

                // Every page gets a totals view over its own slice of products.
                PedidoViews.PedidoTotaisView totais = pdfViews.new PedidoTotaisView(pdfViews.context);
                totais.setPedido(pdfViews.pedido);
                totais.setProdutos(listaPedidoProduto);
                coluna.adicionarView(totais);

                // Only the page that reaches the end of the list gets the observation block.
                if (fimProdutos == produtos.size()) {
                    String observacao = pdfViews.pedido.getObservacao();

                    PedidoViews.PedidoObservacaoView pedidoObservacao = pdfViews.new PedidoObservacaoView(pdfViews.context);
                    pedidoObservacao.setObservacao(observacao);

                    coluna.adicionarView(pedidoObservacao);
                }

                LinearLayout colunaLayout = coluna.layout;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                LinearLayout content = new LinearLayout(pdfViews.context);
                content.setPadding(32, 32, 32, 32);
                content.addView(colunaLayout, layoutParams);

                int pageWidth = currentPage.getInfo().getPageWidth();
                int pageHeight = currentPage.getInfo().getPageHeight();

                // The views are measured and laid out at the exact page size before drawing,
                // because views that were never laid out have no size and draw nothing.
                content.measure(View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY));
                content.layout(0, 0, pageWidth, pageHeight);

                Canvas canvas = currentPage.getCanvas();
                canvas.save();
                canvas.translate(0f, 0f);
                content.draw(canvas);
                canvas.restore();

                document.finishPage(currentPage);
                // A fresh column for the next page keeps earlier content from being repeated.
                coluna = pdfViews.new ColunaLayout(pdfViews.context);
            } while (fimProdutos != produtos.size());

            // Files go to MkMobile/pdf under external storage, named by order id, so a new export
            // of the same order overwrites the previous file.
            File root = new File(Environment.getExternalStorageDirectory().toString() + "/MkMobile/pdf/");
            root.mkdirs();

            final File outputFile = new File(root, pedido.getId() + ".pdf");

            // try-with-resources closes the stream, and the document is closed on both the failure
            // and the success path.
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                document.writeTo(outputStream);
            } catch (IOException e) {
                e.printStackTrace();
                document.close();
                // The returned exception reaches onPostExecute, which shows its message in a
                // toast.
                return e;
            }

            document.close();

            // abrirPdf starts an activity, so it is posted to the UI thread; it is queued before
            // onPostExecute dismisses the progress dialog.
            runOnUiThread(() -> abrirPdf(outputFile));

            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result instanceof Exception) {
                Exception exception = (Exception) result;
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
