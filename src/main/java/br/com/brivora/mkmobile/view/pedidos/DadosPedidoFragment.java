/*
 * Drives the header form of a sales order: a view that shows and edits client, payment form,
 * carrier, seller, status, dates, flags and read-only totals, while a presenter holds the order
 * and decides what to show. Client, payment form, carrier, seller and status are picked in
 * separate activities started for a result, and onActivityResult passes only the chosen id back to
 * the presenter, which then fills the fields through the setters below. The save menu item checks
 * for products and, when enabled, the credit limit, then asks the presenter to save. menuSave is
 * disabled while a save runs and re-enabled by resume, results, warnings and errors.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import br.com.brivora.ui.DatePickerCallback;
import br.com.brivora.util.DateUtils;
import br.com.brivora.util.DocumentUtils;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.model.enums.TipoFrete;
import br.com.brivora.mkmobile.model.dao.ClienteContasAReceberDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.util.CreditChecker;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.view.cadastros.ClientesActivity;
import br.com.brivora.mkmobile.view.cadastros.FormaPagamentoActivity;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.brivora.mkmobile.view.cadastros.StatusActivity;
import br.com.brivora.mkmobile.view.cadastros.TransportadorasActivity;
import br.com.brivora.mkmobile.view.cadastros.VendedorActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public final class DadosPedidoFragment extends Fragment implements View.OnClickListener, PedidoContract.PedidoScreen.PedidoDados.PedidoView {
    /**
     * Request codes for the picker activities; onActivityResult chooses how to read the returned
     * extra by matching on these values.
     */
    private static final int REQUEST_CLIENTE = 0x01;
    private static final int REQUEST_FORMA_PAGAMENTO = 0x02;
    private static final int REQUEST_TRANSPORTADORA = 0x03;
    private static final int REQUEST_VENDEDOR = 0x04;
    private static final int REQUEST_STATUS = 0x05;
    private static final int REQUEST_ITENS_ULTIMO_PEDIDO = 0x06;

    /**
     * Package-private so OrcamentoSelectionListener can reach it; setPresenter must run before
     * onCreateView, which calls start or restart on it.
     */
    PedidoContract.PedidoScreen.PedidoPresenter presenter;

    private EditText editCliente;
    private EditText editPedidoExterno;
    private EditText editObservacao;
    private EditText editObservacaoNf;
    private EditText editFormaPagamento;
    private EditText editTransportadora;
    private EditText editVendedor;
    private EditText editStatus;
    private EditText editDesconto;
    private EditText editValorTotal;
    private EditText editTotalItens;
    private EditText editSomaQuantidades;
    private EditText editPesoLiquido;

    protected Button btnDataPedido;
    protected Button btnDataPrevisao;

    protected Spinner spinnerFrete;
    protected Spinner spinnerOrcamento;
    protected Spinner spinnerCalculaSt;
    protected Spinner spinnerPedidoTroca;

    private ArrayAdapter<TipoFrete> adapterFrete;
    private ArrayAdapter<String> adapterOrcamento;
    private ArrayAdapter<String> adapterCalculaSt;
    private ArrayAdapter<String> adapterPedidoTroca;

    protected Button btnConsultaClientes;
    protected Button btnConsultaFormasPagamento;
    protected Button btnConsultaTransportadoras;
    protected Button btnConsultaVendedores;
    protected Button btnConsultaStatus;

    /**
     * Null until onCreateOptionsMenu runs, which is why most callers check it before enabling it.
     */
    private MenuItem menuSave;
    /**
     * Host activity cast in onCreateView; the getters that read the launching intent return 0 or
     * null while it is still null.
     */
    private PedidosActivity activity;
    private TextView txtDataPedido;
    private TextView txtCalculaSt;


    @Override
    public void setPresenter(PedidoContract.PedidoScreen.PedidoPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Disables both ways of opening the seller picker, the text field and the search button.
     */
    @Override
    public void setVendedorEnabled(boolean enabled) {
        this.btnConsultaVendedores.setEnabled(enabled);
        this.editVendedor.setEnabled(enabled);
    }

    @Override
    public void setClienteEnabled(boolean enabled) {
        this.btnConsultaClientes.setEnabled(enabled);
        this.editCliente.setEnabled(enabled);
    }

    @Override
    public void setCalculaStEnabled(boolean enabled) {
        this.spinnerCalculaSt.setEnabled(enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Re-enables save when the screen returns, for example from the location settings opened by
     * showGpsAlert, whose "Sim" button does not re-enable it itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (menuSave != null && !menuSave.isEnabled()) menuSave.setEnabled(true);
    }

    /**
     * Keys written here are read back under the same names in onCreateView; dates are kept as the
     * displayed dd/MM/yyyy text and freight as its code.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("datePedido", btnDataPedido.getText().toString());
        outState.putString("datePrevisao", btnDataPrevisao.getText().toString());
        outState.putString("selectedFrete", getSelectedFrete());
        outState.putBoolean("isOrcamento", isOrcamento());
        outState.putBoolean("isCalculandoST", isCalculandoSt());
        outState.putBoolean("isPedidoTroca", isPedidoTroca());
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called, so the save item exists.
        setHasOptionsMenu(true);
        final View view = inflater.inflate(R.layout.fragment_dados_pedido, container, false);

        editCliente = view.findViewById(R.id.edtCliente);
        editPedidoExterno = view.findViewById(R.id.edtPedExterno);
        editObservacao = view.findViewById(R.id.edtObservacao);
        editObservacaoNf = view.findViewById(R.id.edtObservacaoNf);
        spinnerFrete = view.findViewById(R.id.spnFrete);
        spinnerOrcamento = view.findViewById(R.id.spnOrcamento);
        txtCalculaSt = view.findViewById(R.id.txtCalculaSt);
        spinnerCalculaSt = view.findViewById(R.id.spnCalculaSt);
        spinnerPedidoTroca = view.findViewById(R.id.spnPedidoTroca);
        btnConsultaClientes = view.findViewById(R.id.btnConsultaClientes);
        editFormaPagamento = view.findViewById(R.id.edtFormaPagamento);
        btnConsultaFormasPagamento = view.findViewById(R.id.btnConsultaFormasPagamento);
        editTransportadora = view.findViewById(R.id.edtTransportadora);
        editVendedor = view.findViewById(R.id.edtVendedor);
        btnConsultaTransportadoras = view.findViewById(R.id.btnConsultaTransportadoras);
        btnConsultaVendedores = view.findViewById(R.id.btnConsultaVendedores);
        editStatus = view.findViewById(R.id.edtStatus);
        btnConsultaStatus = view.findViewById(R.id.btnConsultaStatus);
        editDesconto = view.findViewById(R.id.edtDesconto);
        editValorTotal = view.findViewById(R.id.edtValorTotal);
        editTotalItens = view.findViewById(R.id.edtTotalItens);
        editSomaQuantidades = view.findViewById(R.id.edtSomaQuantidades);
        editPesoLiquido = view.findViewById(R.id.edtPesoLiquido);
        txtDataPedido = view.findViewById(R.id.txtDataPedido);
        btnDataPedido = view.findViewById(R.id.dataPedido);
        btnDataPrevisao = view.findViewById(R.id.dataPrevisao);

        // Each lookup has two triggers, the field and its button, and onClick treats both ids the
        // same.
        editCliente.setOnClickListener(this);
        btnConsultaClientes.setOnClickListener(this);
        editFormaPagamento.setOnClickListener(this);
        btnConsultaFormasPagamento.setOnClickListener(this);
        editTransportadora.setOnClickListener(this);
        btnConsultaTransportadoras.setOnClickListener(this);
        editVendedor.setOnClickListener(this);
        btnConsultaVendedores.setOnClickListener(this);
        editStatus.setOnClickListener(this);
        // Initial status text, shown until the presenter calls setStatusText.
        editStatus.setText("Aberto");
        btnConsultaStatus.setOnClickListener(this);

        // Totals are display-only; the presenter writes them through the setters and the getters
        // parse the text back into numbers.
        editDesconto.setEnabled(false);
        editValorTotal.setEnabled(false);
        editTotalItens.setEnabled(false);
        editSomaQuantidades.setEnabled(false);
        editPesoLiquido.setEnabled(false);

        adapterFrete = new ArrayAdapter<TipoFrete>(getActivity(), R.layout.spinner_item, TipoFrete.values());
        adapterFrete.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerFrete.setAdapter(adapterFrete);

        // Order is "NÃO" then "SIM", so position 1 means yes; setOrcamento, isOrcamento and
        // OrcamentoSelectionListener all rely on this order.
        adapterOrcamento = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, Arrays.asList("NÃO", "SIM"));
        adapterOrcamento.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerOrcamento.setAdapter(adapterOrcamento);
        spinnerOrcamento.setOnItemSelectedListener(new OrcamentoSelectionListener(this));

        // Order is reversed here, "SIM" at position 0, so setCalculaSt maps true to index 0 and
        // false to index 1.
        adapterCalculaSt = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, Arrays.asList("SIM", "NÃO"));
        adapterCalculaSt.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerCalculaSt.setAdapter(adapterCalculaSt);

        // The ST row is hidden only when the module exists and its access is exactly "Não"; a
        // missing module or an empty access counts as "Sim" and leaves it visible.
        ModuloSistema moduloCalculaSt = Session.getModuloSistema(Permissao.DESABILITAR_CALCULO_ST.codigo);
        if (moduloCalculaSt != null && StringUtils.defaultIfEmpty(moduloCalculaSt.acesso, "Sim").equals("Não")) {
            txtCalculaSt.setVisibility(View.GONE);
            spinnerCalculaSt.setVisibility(View.GONE);
        }

        adapterPedidoTroca = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, Arrays.asList("NÃO", "SIM"));
        adapterPedidoTroca.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinnerPedidoTroca.setAdapter(adapterPedidoTroca);

        // Unlike the ST row, a missing module hides the order-date picker too, so changing the
        // date needs the module with access other than "Não".
        ModuloSistema modulo = Session.getModuloSistema(Permissao.ALTERAR_DATA_PEDIDO.codigo);
        if (modulo == null || modulo.acesso.equals("Não")) {
            txtDataPedido.setVisibility(View.GONE);
            btnDataPedido.setVisibility(View.GONE);
        }

        btnDataPedido.setOnClickListener(view1 -> {
            openDatePickerPedido(view1);
        });

        btnDataPrevisao.setOnClickListener(view12 -> {
            openDatePickerPrevisao(view12);
        });

        // Assigned before the presenter starts so getIdCliente, getPedido and getItens can read
        // the launching intent.
        activity = (PedidosActivity) getActivity();
        // A fresh screen lets the presenter load the order; a recreated one first restores the
        // saved widget values and then calls restart.
        if (savedInstanceState == null) {
            presenter.start();
        } else {
            setDataPedido(savedInstanceState.getString("datePedido"));
            setDataPrevisao(savedInstanceState.getString("datePrevisao"));
            selectFrete(savedInstanceState.getString("selectedFrete"));
            setOrcamento(savedInstanceState.getBoolean("isOrcamento"));
            setCalculaSt(savedInstanceState.getBoolean("isCalculandoST"));
            setPedidoTroca(savedInstanceState.getBoolean("isPedidoTroca"));

            presenter.restart();
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new, menu);
        // Kept so later code can disable save during a save and re-enable it after any outcome.
        menuSave = menu.findItem(R.id.save);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Save flow: reject an order with no products, run the optional credit-limit check, then call
     * presenter.savePedido(true) through the listener; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // showWarning re-enables save, so the user can add products and try again.
            if (presenter.getPedidoProdutoList().size() == 0) {
                showWarning("Pedido sem produtos!");
                return true;
            }

            // onResult(true) disables save and saves; onError shows a dialog that either lets the
            // user override or only closes, depending on the user's blockLimit.
            CreditChecker.ResultCallback listener = new CreditChecker.ResultCallback() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        menuSave.setEnabled(false);
                        presenter.savePedido(true);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setCancelable(false);
                    dialog.setTitle("Atenção");
                    dialog.setMessage(errorMsg);
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    // With blockLimit "N" the user may choose Continuar, which saves anyway; any
                    // other value offers only OK, which never saves.
                    if (Session.getUsuario().blockLimit.equals("N")) {
                        dialog.setNegativeButton("Cancelar", (dialog1, which) -> {
                            onResult(Boolean.FALSE);
                        });

                        dialog.setPositiveButton("Continuar", (dialog12, which) -> {
                            onResult(Boolean.TRUE);
                        });
                    } else {
                        dialog.setPositiveButton("OK", (dialog13, which) -> {
                            onResult(Boolean.FALSE);
                        });
                    }
                    dialog.show();
                }
            };

            // The checker wraps the presenter's current client; its fields decide whether the
            // limit applies.
            CreditChecker checker = new CreditChecker(presenter.getCliente());
            // Starts from the order total shown on screen; open receivables are added to it below.
            Double valorTotal = DocumentUtils.getDouble(editValorTotal);
            // credit limit is only checked when enabled in the parameters and for the client
            if (Preferences.getVersion() >= 212
                    && Session.getParametrosEspecificos().getLimiteCred() != null
                    && Session.getParametrosEspecificos().getLimiteCred().equals("S")
                    && (Session.getParametrosEspecificos().getLimiteCredMes() == null
                        || Session.getParametrosEspecificos().getLimiteCredMes().equals("N"))
                    && checker.cliente.getControlaLimite() != null
                    && checker.cliente.getControlaLimite().equals("S")) {
                // Open receivables of the client are summed into the total being checked.
                ClienteContasAReceberDao dao = new ClienteContasAReceberDao();
                List<ClienteContasAReceber> contas = new ArrayList<>(dao.findOpenByCliente(checker.cliente.getIdMasterKey()));
                for (ClienteContasAReceber conta : contas) {
                    // Entries whose document starts with "CHQ " are skipped unless
                    // LimiteCredConsCheque is "S". Example: order 500, open "DUP" 300 and "CHQ "
                    // 200 with the parameter "N" gives a total of 800; with "S" it gives 1000.
                    if (conta.getDocumento().startsWith("CHQ ") && !(conta.getDocumento().startsWith("CHQ ") && Session.getParametrosEspecificos().getLimiteCredConsCheque().equals("S")))
                        continue;

                    valorTotal += conta.getSaldo();
                }

                // A null limit counts as 0, so any positive total exceeds it.
                Double limite = checker.cliente.getLimiteCredito() != null
                        ? checker.cliente.getLimiteCredito().doubleValue()
                        : 0.0;

                // Example: limit 700 and total 800 shows the error with both values to two
                // decimals and returns without saving unless the user may continue.
                if (valorTotal > limite) {
                    listener.onError("Limite de crédito ultrapassado!\nLimite: "
                            + String.format("%.2f", limite)
                            + "  Total: "
                            + String.format("%.2f", valorTotal));
                    return true;
                }

                // Expiry is checked only when the total is within the limit, so at most one error
                // dialog appears.
                if (checker.isCreditExpired()) {
                    listener.onError("Limite de crédito vencido em " + DataUtil.formatarData(checker.cliente.getValidadeCredito()));
                    return true;
                }
            }

            // Reached when the credit check does not apply or passes.
            listener.onResult(Boolean.TRUE);
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Opens the picker that matches the clicked field or button; the choice comes back in
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnConsultaClientes || view.getId() == R.id.edtCliente) {
            startActivityForResult(new Intent(getActivity(), ListaClientesActivity.class), REQUEST_CLIENTE);
        } else if (view.getId() == R.id.btnConsultaFormasPagamento || view.getId() == R.id.edtFormaPagamento) {
            // The presenter can refuse a change of payment form, in which case no picker opens.
            if (!presenter.permiteAlterarFormaPagamento(true)) return;

            Intent intent = new Intent(getActivity(), FormaPagamentoActivity.class);
            // The current client and seller are wrapped with Parceler and passed to the
            // payment-form picker.
            intent.putExtra("cliente", Parcels.wrap(presenter.getCliente()));
            intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));

            startActivityForResult(intent, REQUEST_FORMA_PAGAMENTO);
        } else if (view.getId() == R.id.btnConsultaTransportadoras || view.getId() == R.id.edtTransportadora) {
            startActivityForResult(new Intent(getActivity(), TransportadorasActivity.class), REQUEST_TRANSPORTADORA);
        } else if (view.getId() == R.id.btnConsultaVendedores || view.getId() == R.id.edtVendedor) {
            startActivityForResult(new Intent(getActivity(), VendedorActivity.class), REQUEST_VENDEDOR);
        } else if (view.getId() == R.id.btnConsultaStatus || view.getId() == R.id.edtStatus) {
            startActivityForResult(new Intent(getActivity(), StatusActivity.class), REQUEST_STATUS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity re-enables save, including a cancelled one.
        if (menuSave != null) menuSave.setEnabled(true);

        // Result codes 1 to 6 are treated as picker selections. RESULT_OK, which is -1, falls
        // through to opening the product form, and RESULT_CANCELED (0) does nothing.
        if (resultCode > 0 && resultCode < 7) {
            if (requestCode == REQUEST_CLIENTE) {
                Cliente cliente = Parcels.unwrap(data.getParcelableExtra("cliente"));
                // Only the id reaches the presenter, which loads the client itself; validaCliente
                // then runs its checks on it.
                presenter.setCliente(cliente.getId(), false);
                presenter.validaCliente();
            } else if (requestCode == REQUEST_FORMA_PAGAMENTO) {
                FormaPagamento formaPagamento = Parcels.unwrap(data.getParcelableExtra("formaPagamento"));
                presenter.setFormaPagamento(formaPagamento.getId());
            } else if (requestCode == REQUEST_TRANSPORTADORA) {
                Transportadora transportadora = Parcels.unwrap(data.getParcelableExtra("transportadora"));
                presenter.setTransportadora(transportadora.getId());
            } else if (requestCode == REQUEST_VENDEDOR) {
                Vendedor vendedor = Parcels.unwrap(data.getParcelableExtra("vendedor"));
                presenter.setVendedor(vendedor.getId(), false);
            } else if (requestCode == REQUEST_STATUS) {
                Status status = Parcels.unwrap(data.getParcelableExtra("status"));
                presenter.setStatus(status.getId());
            } else if (requestCode == REQUEST_ITENS_ULTIMO_PEDIDO) {
                // Coming back from the last-order items screen with a selection code triggers a
                // save with false as the argument.
                presenter.savePedido(false);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            activity.openProductForm(data);
        }
    }

    /**
     * "Sim" opens the system location settings; "Não" closes the dialog and re-enables save.
     */
    @Override
    public void showGpsAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("O seu GPS deve estar ativo para a realização do pedido, você quer ativá-lo?")
                .setCancelable(false).setPositiveButton("Sim", (dialog, id) -> {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }).setNegativeButton("Não", (dialog, id) -> {
                    dialog.cancel();
                    menuSave.setEnabled(true);
                });
        builder.create().show();
    }

    /**
     * Re-enables save so the user can retry after the error toast.
     */
    @Override
    public void showError(String message) {
        menuSave.setEnabled(true);
        DialogUtil.showToast(getActivity(), message);
    }

    /**
     * Turns the client field into a typed text field: no picker on click, and focus selects all
     * text.
     */
    @Override
    public void disableClienteSelection() {
        editCliente.setOnClickListener(null);
        editCliente.setFocusableInTouchMode(true);
        editCliente.setSelectAllOnFocus(true);
    }

    /**
     * Focusable-in-touch mode is set only by disableClienteSelection, so it serves as the flag
     * that a revert is needed; otherwise nothing changes.
     */
    @Override
    public void enableClienteSelection() {
        if (editCliente.isFocusableInTouchMode()) {
            editCliente.setCursorVisible(false);
            editCliente.setOnClickListener(this);
            editCliente.setFocusableInTouchMode(false);
            editCliente.setSelectAllOnFocus(false);
        }
    }

    /**
     * Returns RESULT_OK to the caller and closes the screen after a save.
     */
    @Override
    public void onPedidoSaved() {
        DialogUtil.showToast(getActivity(), "Pedido salvo com sucesso");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * "Visualizar" opens the client screen on its financial tab; "OK" only closes the dialog.
     */
    @Override
    public void showContasAReceberAlert() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
                .setTitle("Atenção")
                .setMessage("O cliente selecionado tem contas a receber em aberto!");
        dialog.setIcon(android.R.drawable.ic_dialog_alert);

        dialog.setNegativeButton("Visualizar", (dialog1, which) -> {
            onVisualizarContas(dialog1, which);
        });

        dialog.setPositiveButton("OK", (dialog12, which) -> {
            onDialogDismissed(dialog12, which);
        }).show();
    }

    /**
     * Handler for the OK button; closing the dialog needs no extra action.
     */
    private static void onDialogDismissed(DialogInterface dialog, int which) {
        // do nothing...
    }

    private void onVisualizarContas(DialogInterface dialog, int which) {
        Intent intent = new Intent(getActivity(), ClientesActivity.class);
        intent.putExtra("cliente", Parcels.wrap(presenter.getCliente()));
        intent.putExtra("abaFinanceiro", true);
        startActivity(intent);
    }

    /**
     * Checks menuSave because a warning may appear before the menu is created.
     */
    @Override
    public void showWarning(String message) {
        if (menuSave != null) menuSave.setEnabled(true);
        DialogUtil.showDialog(getContext(), "", message, DialogUtil.TYPE_CONFIRM);
    }

    /**
     * The result comes back under REQUEST_ITENS_ULTIMO_PEDIDO and is handled in onActivityResult.
     */
    @Override
    public void openUltimoPedido() {
        Intent intent = new Intent(getActivity(), ItensUltimoPedidoActivity.class);
        intent.putExtra("list", Parcels.wrap(presenter.getItensUltimoPedido()));
        intent.putExtra("cliente", Parcels.wrap(presenter.getCliente()));
        intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));
        startActivityForResult(intent, REQUEST_ITENS_ULTIMO_PEDIDO);
    }

    // BUTTONS ======

    private void openDatePickerPedido(View view) {
        // Writes dd/MM/yyyy, the same pattern getDataPedido parses, so the shown text is also the
        // stored value.
        new DatePickerCallback(getActivity()) {
            @Override
            public void onDateSelected(Date date) {
                btnDataPedido.setText(DateUtils.formatDate(date, "dd/MM/yyyy"));
            }
        }.showDatePicker();
    }

    /**
     * Same as the order-date picker, for the forecast date, which getDataPrevisao parses with the
     * same pattern.
     */
    private void openDatePickerPrevisao(View v) {
        new DatePickerCallback(getActivity()) {
            @Override
            public void onDateSelected(Date date) {
                btnDataPrevisao.setText(DateUtils.formatDate(date, "dd/MM/yyyy"));
            }
        }.showDatePicker();
    }

    // SETTERS AND GETTERS ======

    @Override
    public void setFormaPagamentoText(String text) {
        editFormaPagamento.setText(text);
    }

    @Override
    public void setClienteText(String text) {
        editCliente.setText(text);
    }

    @Override
    public void setTransportadoraText(String text) {
        editTransportadora.setText(text);
    }

    @Override
    public void setVendedorText(String text) {
        editVendedor.setText(text);
    }

    @Override
    public void setStatusText(String text) {
        editStatus.setText(text);
    }

    /**
     * Selects the first entry whose code matches ignoring case; with no match the current
     * selection stays as it is.
     */
    @Override
    public void selectFrete(String tipoFrete) {
        for (int i = 0; i < adapterFrete.getCount(); i++) {
            if (tipoFrete.equalsIgnoreCase(adapterFrete.getItem(i).codigo)) {
                spinnerFrete.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void setOrcamento(boolean isOrcamento) {
        // Index 1 is "SIM" in this spinner's list.
        spinnerOrcamento.setSelection(isOrcamento ? 1 : 0);
    }

    @Override
    public void setCalculaSt(boolean calculandoST) {
        // Inverted because "SIM" is at index 0 in the ST list.
        spinnerCalculaSt.setSelection(!calculandoST ? 1 : 0);
    }

    @Override
    public void setPedidoTroca(boolean isPedidoTroca) {
        spinnerPedidoTroca.setSelection(isPedidoTroca ? 1 : 0);
    }

    /**
     * Money-like values use two decimals; setTotalItens uses zero.
     */
    @Override
    public void setDesconto(Double desconto) {
        editDesconto.setText(StringUtils.formatDecimal(desconto, 2));
    }

    @Override
    public void setValorTotal(Double valorTotal) {
        editValorTotal.setText(StringUtils.formatDecimal(valorTotal, 2));
    }

    @Override
    public void setTotalItens(Double totalItens) {
        // Item count is shown with no decimals.
        editTotalItens.setText(StringUtils.formatDecimal(totalItens, 0));
    }

    @Override
    public void setSomaQuantidades(Double somaQuantidades) {
        editSomaQuantidades.setText(StringUtils.formatDecimal(somaQuantidades, 2));
    }

    @Override
    public void setPesoLiquido(Double pesoLiquido) {
        editPesoLiquido.setText(StringUtils.formatDecimal(pesoLiquido, 2));
    }

    @Override
    public void setObservacao(String observacao) {
        editObservacao.setText(observacao);
    }

    @Override
    public void setObservacaoNf(String observacaoNF) {
        editObservacaoNf.setText(observacaoNF);
    }

    @Override
    public void setPedidoExterno(String pedExterno) {
        editPedidoExterno.setText(pedExterno);
    }

    @Override
    public void setDataPedido(String dataPedido) {
        btnDataPedido.setText(dataPedido);
    }

    @Override
    public void setDataPrevisao(String dataPrevisao) {
        btnDataPrevisao.setText(dataPrevisao);
    }

    /**
     * Parses the displayed text back into a number through DocumentUtils; the other totals are
     * read the same way.
     */
    @Override
    public Double getDesconto() {
        return DocumentUtils.getDouble(editDesconto);
    }

    @Override
    public Double getValorTotal() {
        return DocumentUtils.getDouble(editValorTotal);
    }

    @Override
    public Double getTotalItens() {
        return DocumentUtils.getDouble(editTotalItens);
    }

    @Override
    public Double getSomaQuantidades() {
        return DocumentUtils.getDouble(editSomaQuantidades);
    }

    @Override
    public Double getPesoLiquido() {
        return DocumentUtils.getDouble(editPesoLiquido);
    }

    @Override
    public String getObservacao() {
        return editObservacao.getText().toString();
    }

    @Override
    public String getObservacaoNf() {
        return editObservacaoNf.getText().toString();
    }

    @Override
    public String getPedidoExterno() {
        return editPedidoExterno.getText().toString();
    }

    /**
     * Reads the date back from the button text using the pattern the pickers write.
     */
    @Override
    public Date getDataPedido() {
        return DateUtils.parseDate(btnDataPedido.getText().toString(), "dd/MM/yyyy");
    }

    @Override
    public Date getDataPrevisao() {
        return DateUtils.parseDate(btnDataPrevisao.getText().toString(), "dd/MM/yyyy");
    }

    /**
     * Adds the reason on its own line when one is given; otherwise shows only the fixed sentence.
     */
    @Override
    public void showClienteBloqueado(String message) {
        if (!StringUtils.isNullOrEmpty(message)) {
            message = "O Pedido não poderá ser efetuado para este cliente!\nMOTIVO: " + message;
        } else {
            message = "O Pedido não poderá ser efetuado para este cliente!";
        }

        DialogUtil.showDialog(getContext(), "Cliente Bloqueado", message, DialogUtil.TYPE_CONFIRM);
    }

    /**
     * Same pattern as the blocked-client dialog, with a warning title.
     */
    @Override
    public void showClienteMonitorado(String motivoMonitoramento) {
        String message;
        if (!StringUtils.isNullOrEmpty(motivoMonitoramento)) {
            message = "O cliente selecionado está sendo monitorado!\nMOTIVO: " + motivoMonitoramento;
        } else {
            message = "O cliente selecionado está sendo monitorado!";
        }

        DialogUtil.showDialog(getContext(), "Atenção", message, DialogUtil.TYPE_CONFIRM);
    }

    /**
     * 0 when there is no host, no intent or no "idCliente" extra.
     */
    @Override
    public int getIdCliente() {
        return activity == null || activity.getIntent() == null
                ? 0
                : activity.getIntent().getIntExtra("idCliente", 0);
    }

    /**
     * Order passed by the caller in the "pedido" extra, unwrapped with Parceler; null when there
     * is no host or intent.
     */
    @Override
    public Pedido getPedido() {
        if (activity == null || activity.getIntent() == null) return null;

        Pedido pedido = Parcels.unwrap(activity.getIntent().getParcelableExtra("pedido"));
        return pedido;
    }

    /**
     * Items passed by the caller in the "itens" extra, read the same way as getPedido.
     */
    @Override
    public ArrayList<PedidoProduto> getItens() {
        if (activity == null || activity.getIntent() == null) return null;

        ArrayList<PedidoProduto> itens = Parcels.unwrap(activity.getIntent().getParcelableExtra("itens"));
        return itens;
    }

    /**
     * Returns an empty string before the adapter exists or when no item is at the selected
     * position.
     */
    @Override
    public String getSelectedFrete() {
        if (adapterFrete != null) {
            TipoFrete freteItem = adapterFrete.getItem(spinnerFrete.getSelectedItemPosition());
            if (freteItem != null)
                return freteItem.codigo;
        }

        return "";
    }

    /**
     * False before onCreateView builds the adapter; otherwise true only when the selected text is
     * "SIM".
     */
    @Override
    public boolean isOrcamento() {
        return adapterOrcamento != null && adapterOrcamento.getItem(spinnerOrcamento.getSelectedItemPosition()).equals("SIM");
    }

    @Override
    public boolean isCalculandoSt() {
        return adapterCalculaSt != null && adapterCalculaSt.getItem(spinnerCalculaSt.getSelectedItemPosition()).equals("SIM");
    }

    @Override
    public boolean isPedidoTroca() {
        return adapterPedidoTroca != null && adapterPedidoTroca.getItem(spinnerPedidoTroca.getSelectedItemPosition()).equals("SIM");
    }

    @Override
    public String getClienteText() {
        return editCliente.getText().toString();
    }

    /**
     * Location kept by the host activity; null when the fragment has no host.
     */
    @Override
    public Location getLocation() {
        if (activity == null) return null;
        return activity.mLastLocation;
    }
}
