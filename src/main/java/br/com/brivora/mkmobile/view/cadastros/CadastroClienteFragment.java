/*
 * Client registration form fragment. It binds the layout's fields and passes spinner selections
 * and the save action to a ClienteFormPresenter. It also implements the ClienteFormView callbacks
 * that the presenter uses to fill a client, populate and select the estado, cidade, vendedor and
 * praca spinners, lock the form and report results. onCreateView builds the presenter, wires input
 * masks for CNPJ, CPF and CEP, and then calls loadData before attaching the spinner listeners.
 * Saving checks the name, CNPJ and CPF locally before calling salvar, and success finishes the
 * host activity with RESULT_OK. The phone, fax and e-mail buttons open the dialer or a mail
 * chooser from the contents of their fields.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.brivora.util.DocumentUtils;
import br.com.brivora.mkmobile.presenter.sales.PedidoContracts;
import br.com.brivora.mkmobile.model.dao.FormaPagamentoDao;
import br.com.brivora.mkmobile.model.dao.TipoAtividadeMapper;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.Praca;
import br.com.brivora.mkmobile.model.domain.TipoAtividade;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.presenter.lists.ClienteFormPresenter;
import br.com.brivora.mkmobile.util.CnpjValidator;
import br.com.brivora.mkmobile.util.CpfValidator;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.util.InputUtils;
import br.com.rksoftware.mastermobile.R;

public final class CadastroClienteFragment extends Fragment implements View.OnClickListener, PedidoContracts.ClienteForm.ClienteFormView {

    /**
     * Created in onCreateView with this fragment passed as both arguments; every spinner listener,
     * the list getters used by the show methods and the save action go through it.
     */
    private PedidoContracts.ClienteForm.ClienteFormPresenter<PedidoContracts.ClienteForm.ClienteFormView> clientePresenter;

    /**
     * Free-text inputs. On save only razaoSocialEdit, cnpjEdit and cpfEdit are checked, and only
     * cnpjEdit, cpfEdit and cepEdit carry mask watchers.
     */
    private EditText razaoSocialEdit,
            nomeFantasiaEdit,
            cnpjEdit,
            inscricaoEstadualEdit,
            cpfEdit,
            emailEdit,
            celularEdit,
            foneEdit,
            faxEdit,
            enderecoEdit,
            numeroEdit,
            bairroEdit,
            complementoEdit,
            cepEdit,
            contatoEdit;

    /**
     * Labels whose visibility follows their inputs: fillCliente copies the visibility of
     * tipoAtividadeEdit and formaPgtoEdit to their labels, and showPracas hides pracaLabel when
     * the praca list is empty.
     */
    private TextView tipoAtividadeLabel,
            formaPgtoLabel,
            pracaLabel;
    /**
     * Show names looked up by id in fillCliente; their text is not passed to salvar.
     */
    private EditText tipoAtividadeEdit,
            formaPgtoEdit;
    protected Spinner estadoSpinner,
            cidadeSpinner,
            vendedorSpinner,
            pracaSpinner;
    /**
     * Each adapter is replaced, not updated, every time the matching show method runs.
     */
    ArrayAdapter<Praca> pracaAdapter;
    ArrayAdapter<Cidade> cidadeAdapter;
    ArrayAdapter<EstadoCidade> estadoAdapter;
    ArrayAdapter<Vendedor> vendedorAdapter;
    Button emailButton,
            celularButton,
            foneButton,
            faxButton;
    // Set before a mask watcher rewrites its own field, so the resulting change event is skipped
    private Boolean ignoreTextChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu to be called, so the save item appears.
        this.setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_clientes, container, false);

        // Built before any view is bound; loadData is called only after every field and spinner
        // below has been assigned, so its callbacks find them set.
        clientePresenter = new ClienteFormPresenter<>(this, this);
        // Shared watcher: whenever a field it is attached to holds text, the errors on CPF, CNPJ
        // and razão social are all cleared, so an error set by save goes away on the next edit. It
        // reads the fields when it fires, which is why it can be created before they are assigned.
        TextWatcher clearErrors = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                EditText cpf = cpfEdit;
                EditText cnpj = cnpjEdit;
                EditText razaoSocial = razaoSocialEdit;
                if (!editable.toString().isEmpty()) {
                    InputUtils.clearErrors(cpf);
                    InputUtils.clearErrors(cnpj);
                    InputUtils.clearErrors(razaoSocial);
                }
            }
        };

        razaoSocialEdit = view.findViewById(R.id.edtRazaoSocial);
        razaoSocialEdit.addTextChangedListener(clearErrors);
        nomeFantasiaEdit = view.findViewById(R.id.edtNomeFantasia);
        cnpjEdit = view.findViewById(R.id.edtCnpj);
        cnpjEdit.addTextChangedListener(clearErrors);
        cnpjEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // value is only used for the early exit on an empty field; the formatting works on
                // s.
                String value = s.toString().replace(',', '.');
                if (value.isEmpty()) {
                    return;
                } else if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                // Recorded before stripping, so the deletion branch knows whether mask characters
                // must be discounted from the cursor position.
                boolean hasSeparators = s.toString().indexOf('.') >= 0 || s.toString().indexOf('-') >= 0 || s.toString().indexOf('/') >= 0;
                String normal = DocumentUtils.removeMask(s);
                // count > before means characters were added (typing or paste), so the whole
                // unmasked value is reformatted and the cursor moves to the end. Otherwise it was
                // a deletion or a same-length replacement, so the mask is dropped and only the
                // unmasked text remains.
                if (count > before) {
                    ignoreTextChange = true;
                    cnpjEdit.setText(DocumentUtils.formatCnpj(normal));
                    cnpjEdit.setSelection(cnpjEdit.getText().length());
                } else {
                    ignoreTextChange = true;
                    cnpjEdit.setText(normal);
                    // Maps the edit position into the unmasked text: the cursor goes after as many
                    // characters as removeMask keeps from the text before start, clamped to
                    // 0..normal.length().
                    int selection = hasSeparators ? DocumentUtils.removeMask(s.subSequence(0, start)).length() : start;
                    cnpjEdit.setSelection(Math.max(0, Math.min(selection, normal.length())));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inscricaoEstadualEdit = view.findViewById(R.id.edtInscricaoEstadual);
        inscricaoEstadualEdit.addTextChangedListener(clearErrors);
        cpfEdit = view.findViewById(R.id.edtCpf);
        cpfEdit.addTextChangedListener(clearErrors);
        // Same scheme as the CNPJ watcher, except that only '.' and '-' count as separators and
        // formatCpf builds the mask.
        cpfEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString().replace(',', '.');
                if (value.isEmpty()) {
                    return;
                } else if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }

                boolean hasSeparators = s.toString().indexOf('.') >= 0 || s.toString().indexOf('-') >= 0;
                String normal = DocumentUtils.removeMask(s);
                if (count > before) {
                    ignoreTextChange = true;
                    cpfEdit.setText(DocumentUtils.formatCpf(normal));
                    cpfEdit.setSelection(cpfEdit.getText().length());
                } else {
                    ignoreTextChange = true;
                    cpfEdit.setText(normal);
                    int selection = hasSeparators ? DocumentUtils.removeMask(s.subSequence(0, start)).length() : start;
                    cpfEdit.setSelection(Math.max(0, Math.min(selection, normal.length())));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        emailEdit = view.findViewById(R.id.edtEmail);
        celularEdit = view.findViewById(R.id.edtCelular);
        foneEdit = view.findViewById(R.id.edtFone);
        faxEdit = view.findViewById(R.id.edtFax);
        enderecoEdit = view.findViewById(R.id.edtEndereco);
        numeroEdit = view.findViewById(R.id.edtNumero);
        bairroEdit = view.findViewById(R.id.edtBairro);
        complementoEdit = view.findViewById(R.id.edtComplemento);
        formaPgtoLabel = view.findViewById(R.id.txtFormaPgto);
        formaPgtoEdit = view.findViewById(R.id.edtFormaPgto);
        tipoAtividadeLabel = view.findViewById(R.id.txtTipoAtividade);
        tipoAtividadeEdit = view.findViewById(R.id.edtTipoAtividade);
        cepEdit = view.findViewById(R.id.edtCep);
        // Hand-built CEP mask. On insertion, a normal value longer than five characters gets a
        // hyphen after the fifth, e.g. normal 12345678 becomes 12345-678, while five or fewer
        // characters stay unmasked. Deletion works as in the CNPJ watcher, with '-' as the only
        // separator.
        cepEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString().replace(',', '.');
                if (value.isEmpty()) {
                    return;
                } else if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                boolean hasSeparators = s.toString().indexOf('-') >= 0;
                String normal = DocumentUtils.removeMask(s);
                String formatted = normal;
                if (count > before) {
                    ignoreTextChange = true;
                    if (normal.length() > 5) {
                        formatted = normal.substring(0, 5);
                        formatted += "-";
                        formatted += normal.substring(5);
                    }
                    cepEdit.setText(formatted);
                    cepEdit.setSelection(cepEdit.getText().length());
                } else {
                    ignoreTextChange = true;
                    cepEdit.setText(normal);
                    int selection = hasSeparators ? DocumentUtils.removeMask(s.subSequence(0, start)).length() : start;
                    cepEdit.setSelection(Math.max(0, Math.min(selection, normal.length())));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });
        contatoEdit = view.findViewById(R.id.edtContato);
        estadoSpinner = view.findViewById(R.id.spEstado);
        cidadeSpinner = view.findViewById(R.id.spCidade);
        vendedorSpinner = view.findViewById(R.id.spVendedor);
        pracaLabel = view.findViewById(R.id.txtPraca);
        pracaSpinner = view.findViewById(R.id.spPraca);
        emailButton = view.findViewById(R.id.btnEmailCliente);
        emailButton.setOnClickListener(this);
        celularButton = view.findViewById(R.id.btnCelCliente);
        celularButton.setOnClickListener(this);
        foneButton = view.findViewById(R.id.btnFoneCliente);
        foneButton.setOnClickListener(this);
        faxButton = view.findViewById(R.id.btnFaxCliente);
        faxButton.setOnClickListener(this);

        // Runs after every view is bound but before the spinner listeners exist, so the adapters
        // and selections it sets up are already in place when the listeners are attached.
        clientePresenter.loadData();

        estadoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both presenter hooks receive the same selected item, onUfSelected first.
                CadastroClienteFragment.this.clientePresenter.onUfSelected(parent.getItemAtPosition(position));
                CadastroClienteFragment.this.clientePresenter.onEstadoSelected(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cidadeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the selected item itself, not its position.
                CadastroClienteFragment.this.clientePresenter.onCidadeSelected(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        vendedorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CadastroClienteFragment.this.clientePresenter.onVendedorSelected(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        pracaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CadastroClienteFragment.this.clientePresenter.onPracaSelected(parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new, menu);
        // Inflates menu_new, whose save item is handled in onOptionsItemSelected.
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.save) {
            // The host activity supplies the error strings; the local copies below shadow the
            // member fields.
            Context context = this.getActivity();
            EditText nomeEdit = razaoSocialEdit;
            EditText cnpjEdit = this.cnpjEdit;
            EditText cpfEdit = this.cpfEdit;

            String nome, cnpj, cpf;

            // Dots, slashes and hyphens are stripped here only for the checks; salvar later
            // receives removeMask of the raw field text instead.
            nome = nomeEdit.getText().toString().trim();
            cnpj = cnpjEdit.getText().toString().trim()
                    .replaceAll("[.]", "")
                    .replaceAll("[/]", "")
                    .replaceAll("[-]", "");
            cpf = cpfEdit.getText().toString().trim()
                    .replaceAll("[.]", "")
                    .replaceAll("[-]", "");

            // invalidData marks a missing name; validData becomes true only when the name is
            // present and both document checks pass.
            Boolean invalidData = false;

            // A blank or whitespace-only razão social blocks saving before any document check
            // runs.
            if (TextUtils.isEmpty(nome)) {
                nomeEdit.requestFocus();
                nomeEdit.setError(context.getResources().getString(R.string.razao_social_required));
                invalidData = true;
            }

            Boolean validData = false;

            if (!invalidData) {
                // An empty CNPJ or CPF is accepted, and each is checked only when filled. Because
                // this is an else-if chain, the CPF is checked only once the CNPJ is empty or
                // valid, so at most one document error shows at a time.
                if (!cnpj.isEmpty() && !CnpjValidator.isValidCnpj(cnpj)) {
                    cnpjEdit.requestFocus();
                    cnpjEdit.setError(context.getResources().getString(R.string.cnpj_invalid));
                    validData = false;
                } else if (!cpf.isEmpty() && !CpfValidator.isValidCpf(cpf)) {
                    cpfEdit.requestFocus();
                    cpfEdit.setError(context.getResources().getString(R.string.cpf_invalid));
                    validData = false;
                } else {
                    validData = true;
                }
            }

            // Only fully valid data reaches salvar, with CNPJ and CPF unmasked and every other
            // field sent as typed, and the item is then reported as handled. On any failed check,
            // control falls through to the superclass.
            if (validData) {
                this.clientePresenter.salvar(razaoSocialEdit.getText().toString(), nomeFantasiaEdit.getText().toString()
                        , DocumentUtils.removeMask(cnpjEdit.getText().toString()), inscricaoEstadualEdit.getText().toString()
                        , DocumentUtils.removeMask(cpfEdit.getText().toString()), emailEdit.getText().toString()
                        , celularEdit.getText().toString(), foneEdit.getText().toString()
                        , faxEdit.getText().toString(), enderecoEdit.getText().toString()
                        , numeroEdit.getText().toString(), bairroEdit.getText().toString()
                        , complementoEdit.getText().toString(), cepEdit.getText().toString()
                        , contatoEdit.getText().toString()
                );
                return true;

            }

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void fillCliente(Cliente cliente) {

        if (cliente != null) {
            razaoSocialEdit.setText(cliente.getNome());
            nomeFantasiaEdit.setText(cliente.getNomeFantasia());
            // setText fires the mask watchers, so a stored CNPJ, CPF or CEP that replaces shorter
            // or empty text takes the insertion path and is shown formatted.
            cnpjEdit.setText(cliente.getCnpj());
            inscricaoEstadualEdit.setText(cliente.getIe());
            cpfEdit.setText(cliente.getCpf());
            emailEdit.setText(cliente.getEmail());
            celularEdit.setText(cliente.getCelular());
            foneEdit.setText(cliente.getFone());
            faxEdit.setText(cliente.getFax());
            enderecoEdit.setText(cliente.getEndereco());
            numeroEdit.setText(cliente.getNumero());
            bairroEdit.setText(cliente.getBairro());
            complementoEdit.setText(cliente.getComplemento());
            cepEdit.setText(cliente.getCep());
            contatoEdit.setText(cliente.getContato());
            // Names are resolved by numeric id through a new mapper or DAO. An id with no match
            // shows empty text, and a null id leaves the field unchanged.
            if (cliente.getIdAtividade() != null) {
                TipoAtividadeMapper mapper = new TipoAtividadeMapper();
                TipoAtividade tipoAtividade = (TipoAtividade) mapper.findById(cliente.getIdAtividade().intValue());
                tipoAtividadeEdit.setText(tipoAtividade != null ? tipoAtividade.getNome() : "");
            }
            if (cliente.getIdFormaPagamento() != null) {
                FormaPagamentoDao formaPgtoDao = new FormaPagamentoDao();
                FormaPagamento formaPagamento = (FormaPagamento) formaPgtoDao.findById(cliente.getIdFormaPagamento().intValue());
                formaPgtoEdit.setText(formaPagamento != null ? formaPagamento.getNome() : "");
            }
        }
        // Each label copies the visibility of its edit, so the two appear or hide together.
        formaPgtoEdit.setVisibility(cliente != null ? View.VISIBLE : View.GONE);
        formaPgtoLabel.setVisibility(formaPgtoEdit.getVisibility());
        tipoAtividadeEdit.setVisibility(cliente != null ? View.VISIBLE : View.GONE);
        tipoAtividadeLabel.setVisibility(tipoAtividadeEdit.getVisibility());
    }

    @Override
    public void showError() {
        // Generic error toast; the form stays open.
        DialogUtil.showToast(this.getActivity(), getResources().getString(R.string.error_occurred));
    }

    @Override
    public void onSaveSuccess() {
        DialogUtil.showToast(this.getActivity(), getResources().getString(R.string.clienteSalvo));
        FragmentActivity activity = this.getActivity();
        activity.setResult(Activity.RESULT_OK);
        this.getActivity().finish();
    }

    @Override
    public void disableFields() {
        this.razaoSocialEdit.setEnabled(false);
        this.razaoSocialEdit.setSelectAllOnFocus(false);

        this.nomeFantasiaEdit.setEnabled(false);
        this.cnpjEdit.setEnabled(false);
        this.inscricaoEstadualEdit.setEnabled(false);
        this.cpfEdit.setEnabled(false);
        this.emailEdit.setEnabled(false);
        this.celularEdit.setEnabled(false);
        this.foneEdit.setEnabled(false);
        this.faxEdit.setEnabled(false);
        this.enderecoEdit.setEnabled(false);
        this.numeroEdit.setEnabled(false);
        this.bairroEdit.setEnabled(false);
        this.complementoEdit.setEnabled(false);
        this.cepEdit.setEnabled(false);
        this.contatoEdit.setEnabled(false);

        this.estadoSpinner.setEnabled(false);
        this.cidadeSpinner.setEnabled(false);
        this.vendedorSpinner.setEnabled(false);
        this.pracaSpinner.setEnabled(false);
    }

    @Override
    public void showCidades() {
        cidadeAdapter = new ArrayAdapter<>(
                (Context)this.getActivity(),
                R.layout.spinner_item,
                clientePresenter.getCidades()
        );
        cidadeAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        cidadeSpinner.setAdapter(cidadeAdapter);
    }

    @Override
    public void showEstados() {
        estadoAdapter = new ArrayAdapter<>(
                (Context)this.getActivity(),
                R.layout.spinner_item,
                clientePresenter.getEstados()
        );
        estadoAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        estadoSpinner.setAdapter(estadoAdapter);
    }

    @Override
    public void showVendedores() {
        vendedorAdapter = new ArrayAdapter<>(
                (Context)this.getActivity(),
                R.layout.spinner_item,
                clientePresenter.getVendedores()
        );
        vendedorAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        vendedorSpinner.setAdapter(vendedorAdapter);
    }

    @Override
    public void showPracas() {
        // When there are no pracas, no adapter is set and the label and spinner are hidden; this
        // method never makes them visible again, even on a later call with items.
        if (clientePresenter.getPracas().size() > 0) {
            pracaAdapter = new ArrayAdapter<>(
                    (Context)this.getActivity(),
                    R.layout.spinner_item,
                    clientePresenter.getPracas()
            );
            pracaAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            pracaSpinner.setAdapter(pracaAdapter);
        } else {
            pracaLabel.setVisibility(View.GONE);
            pracaSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectCidade(int position) {
        cidadeSpinner.setSelection(position);
    }

    @Override
    public void selectEstado(int position) {
        estadoSpinner.setSelection(position);
    }

    @Override
    public void selectVendedor(int position) {
        vendedorSpinner.setSelection(position);
    }

    @Override
    public void selectPraca(int position) {
        pracaSpinner.setSelection(position);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnCelCliente:
                if (!celularEdit.getText().toString().equals("")) {
                    // ACTION_DIAL only opens the dialer with the number filled in, reduced to its
                    // digits; the user still places the call.
                    Intent call = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + InputUtils.onlyDigits(celularEdit.getText().toString())));
                    startActivity(call);
                } else {
                    DialogUtil.showToast(this.getActivity(), "Campo Celular obrigatório");
                }
                break;

            case R.id.btnEmailCliente:
                if (!emailEdit.getText().toString().equals("")) {
                    // fromParts builds a mailto Uri holding the typed address, and the chooser
                    // lets the user pick the mail app.
                    Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailEdit.getText().toString(), null));
                    startActivity(Intent.createChooser(email, "Envio de e-mail"));
                } else {
                    DialogUtil.showToast(this.getActivity(), "Campo E-mail obrigatório");
                }
                break;

            case R.id.btnFaxCliente:
                if (!faxEdit.getText().toString().equals("")) {
                    Intent faxCall = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + InputUtils.onlyDigits(faxEdit.getText().toString())));
                    startActivity(faxCall);
                } else {
                    DialogUtil.showToast(this.getActivity(), "Campo FAX obrigatório");
                }
                break;

            case R.id.btnFoneCliente:
                if (!foneEdit.getText().toString().equals("")) {
                    Intent faxCall = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + InputUtils.onlyDigits(foneEdit.getText().toString())));
                    startActivity(faxCall);
                } else {
                    DialogUtil.showToast(this.getActivity(), "Campo Fone obrigatório");
                }
                break;

        }
    }

}
