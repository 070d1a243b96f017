/*
 * Drives the client registration form. loadData loads the state, seller and praca lists, fills the
 * view with the client from the activity intent (null for a new one) and preselects its seller,
 * praca and state. The selection callbacks record the user's choices in fields, and
 * onEstadoSelected reloads the city list. salvar copies the form values and those recorded choices
 * into the client, adds defaults for a new one, and inserts or updates it inside a database
 * transaction. loadData must run before the list getters return anything, and a seller must be
 * chosen or preselected before salvar writes.
 */
package br.com.brivora.mkmobile.presenter.lists;

import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.util.ToastUtils;
import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.presenter.sales.PedidoContracts;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.domain.Praca;
import br.com.brivora.mkmobile.model.domain.TipoAtividade;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.dao.CidadeMapper;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.EstadoDao;
import br.com.brivora.mkmobile.model.dao.PracaMapper;
import br.com.brivora.mkmobile.model.dao.TipoAtividadeMapper;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.cadastros.CadastroClienteFragment;

import org.parceler.Parcels;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ClienteFormPresenter<V extends PedidoContracts.ClienteForm.ClienteFormView> implements PedidoContracts.ClienteForm.ClienteFormPresenter<V> {
    /**
     * Seller written by salvar. loadData sets it from the client's idVendedor and
     * onVendedorSelected replaces it; salvar refuses to run while it is null.
     */
    private Vendedor vendedor;
    private VendedorDao vendedorDao;
    /**
     * Sellers of the logged-in user; selectVendedor receives indices into this list.
     */
    protected List<Vendedor> vendedores;
    private Cliente cliente;
    protected List<Praca> pracas;
    /**
     * Praca picked through onPracaSelected; while it is null, salvar falls back to a default
     * praca.
     */
    private Integer pracaId;
    /**
     * uf and cidade are the targets that loadData and onEstadoSelected try to preselect, not the
     * values salvar writes.
     */
    private String uf;
    private String cidade;
    /**
     * The uf and city that salvar writes, changed only by onUfSelected and onCidadeSelected.
     */
    private String estadoSelecionado;
    private String cidadeSelecionada;
    private String nomePraca;
    protected List<EstadoCidade> estados;
    private EstadoDao estadoDao;
    private CidadeMapper cidadeDao;
    private List<Cidade> cidades;
    private PedidoContracts.ClienteForm.ClienteFormView view;
    private SQLiteDatabase database = null;

    public ClienteFormPresenter(CadastroClienteFragment cadastroClienteFragment, PedidoContracts.ClienteForm.ClienteFormView clienteFormView) {
        this.view = clienteFormView;
        this.cidadeDao = new CidadeMapper();
        this.estadoDao = new EstadoDao();
        this.vendedorDao = new VendedorDao();
        this.cliente = Parcels.unwrap(cadastroClienteFragment.getActivity().getIntent().getParcelableExtra("cliente"));
        // Fallbacks for a branch without uf or cidade. loadData keeps them for a new client when
        // the branch has none.
        this.uf = Session.getFilial().uf != null ? Session.getFilial().uf : "RS";
        this.cidade = Session.getFilial().cidade != null ? Session.getFilial().cidade : "Lajeado";
        // salvar stores these starting values unless onUfSelected and onCidadeSelected replace
        // them.
        this.estadoSelecionado = "RS";
        this.cidadeSelecionada = "Lajeado";
    }

    @Override
    public final void loadData() {
        // The lists are loaded before the show calls, which read them back through the getters.
        this.estados = this.estadoDao.findAll();
        this.vendedores = this.vendedorDao.findByUsuario(Session.getUsuario().name);
        PracaMapper pracaMapper = new PracaMapper();
        this.pracas = pracaMapper.findAll();
        this.view.showEstados();
        this.view.showVendedores();
        this.view.showPracas();
        this.view.fillCliente(this.cliente);
        Cliente clienteAtual = this.cliente;
        // For a new client the constructor values survive only if the branch still has no uf or
        // cidade.
        if (clienteAtual == null) {
            this.uf = Session.getFilial().uf != null ? Session.getFilial().uf : this.uf;
            this.cidade = Session.getFilial().cidade != null ? Session.getFilial().cidade : this.cidade;
        } else {
            // Editing needs the alterar right of CADASTRAMENTO_CLIENTES to be "Sim"; without it
            // the fields are still filled but disabled.
            if (!Session.getModuloSistema(Permissao.CADASTRAMENTO_CLIENTES.codigo).alterar.equals("Sim")) {
                this.view.disableFields();
            }
            this.uf = this.cliente.getUf();
            this.cidade = this.cliente.getCidade();
            // A praca id with no matching row makes the name "Padrão" the one to preselect.
            this.nomePraca = pracaMapper.findById(this.cliente.getIdPraca().intValue()) != null ? ((Praca) pracaMapper.findById(this.cliente.getIdPraca().intValue())).nome : "Padrão";
            // A missing idVendedor looks up id 0. The seller is preselected only if it is also in
            // the user's list, at the first index with the same id.
            this.vendedor = (Vendedor) this.vendedorDao.findById(clienteAtual.getIdVendedor() != null ? this.cliente.getIdVendedor().intValue() : 0);
            if (this.vendedor != null) {
                Iterator<Vendedor> iterator = this.vendedores.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Vendedor item = iterator.next();
                        if (item.getId().equals(this.vendedor.getId())) {
                            this.view.selectVendedor(this.vendedores.indexOf(item));
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // There is no break, so every praca with that name is selected in turn and the last
            // one stays selected.
            for (Praca praca : this.pracas) {
                if (praca.nome.equals(this.nomePraca)) {
                    this.view.selectPraca(this.pracas.indexOf(praca));
                }
            }
        }
        // Only the first state whose uf equals the target is selected; with no match nothing is
        // selected and cidades is not loaded here.
        while (true) {
            for (EstadoCidade estado : this.estados) {
                if (estado.uf.equals(this.uf)) {
                    this.view.selectEstado(this.estados.indexOf(estado));
                    return;
                }
            }
            return;
        }
    }

    @Override
    public final List<EstadoCidade> getEstados() {
        return this.estados;
    }

    @Override
    public final List<Cidade> getCidades() {
        // Null until onEstadoSelected has run once.
        return this.cidades;
    }

    @Override
    public final List<Vendedor> getVendedores() {
        return this.vendedores;
    }

    @Override
    public final List<Praca> getPracas() {
        return this.pracas;
    }

    @Override
    public final void onEstadoSelected(Object obj) {
        EstadoCidade estadoCidade = (EstadoCidade) obj;
        CidadeMapper cidadeMapper = this.cidadeDao;
        Integer id = estadoCidade.getId();
        StringBuilder sql = new StringBuilder("SELECT id, cidade, idEstado FROM cidades WHERE idEstado = ");
        sql.append(id);
        sql.append(" ORDER BY cidade");
        this.cidades = new ArrayList(cidadeMapper.queryList(sql.toString()));
        this.view.showCidades();
        if (estadoCidade.uf.equals(this.uf)) {
            for (Cidade item : this.cidades) {
                if (item.getCidade().equals(this.cidade)) {
                    this.view.selectCidade(this.cidades.indexOf(item));
                    return;
                }
            }
        }
    }

    @Override
    public final void onUfSelected(Object obj) {
        // Only records the uf for salvar; loading the cities is left to onEstadoSelected.
        this.estadoSelecionado = ((EstadoCidade) obj).uf;
    }

    @Override
    public final void onCidadeSelected(Object obj) {
        this.cidadeSelecionada = ((Cidade) obj).getCidade();
    }

    @Override
    public final void onPracaSelected(Object obj) {
        this.pracaId = ((Praca) obj).getId();
    }

    @Override
    public final void onVendedorSelected(Object obj) {
        this.vendedor = (Vendedor) obj;
    }

    @Override
    public final void salvar(String nome, String nomeFantasia, String cnpj, String ie, String cpf, String email, String celular, String fone, String fax, String endereco, String numero, String bairro, String complemento, String cep, String contato) {
        // Without a seller nothing is written and the user sees a toast.
        if (this.vendedor == null) {
            ToastUtils.showToast(this.view.getContext(), "Vendedor não selecionado. Verifique!");
            return;
        }
        // An existing client is edited in place, so the unwrapped object keeps the new values even
        // if the save fails.
        Cliente clienteEditado = this.cliente;
        if (clienteEditado == null) {
            clienteEditado = new Cliente();
        }
        clienteEditado.setNome(nome);
        clienteEditado.setNomeFantasia(nomeFantasia);
        clienteEditado.setCnpj(cnpj);
        clienteEditado.setIe(ie);
        clienteEditado.setCpf(cpf);
        clienteEditado.setEmail(email);
        clienteEditado.setCelular(celular);
        clienteEditado.setFone(fone);
        clienteEditado.setFax(fax);
        clienteEditado.setEndereco(endereco);
        clienteEditado.setNumero(numero);
        clienteEditado.setBairro(bairro);
        clienteEditado.setComplemento(complemento);
        clienteEditado.setCep(cep);
        clienteEditado.setContato(contato);
        // State and city come from the recorded selections, not from the preselect targets.
        clienteEditado.setUf(this.estadoSelecionado);
        clienteEditado.setCidade(this.cidadeSelecionada);
        clienteEditado.setIdVendedor(this.vendedor.getId());
        if (this.pracaId != null) {
            clienteEditado.setIdPraca(this.pracaId);
        } else {
            // With no praca chosen, the first praca this find returns is used, and id 1 when it
            // returns none.
            List<Praca> pracasEncontradas = new PracaMapper().find("", "id", 1);
            if (pracasEncontradas.size() > 0) {
                clienteEditado.setIdPraca(((Praca) pracasEncontradas.get(0)).getId());
            } else {
                clienteEditado.setIdPraca(1);
            }
        }
        // Valores padrão apenas para clientes novos
        if (this.cliente == null) {
            clienteEditado.setDataFicha(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
            clienteEditado.setSituacao(1);
            clienteEditado.setIdFilial(Session.getUsuario().branch);
            clienteEditado.setTipo("C");
            clienteEditado.setPais(1058);
            // The activity is the first type whose inativo, with null read as 'N', is not 'S'; id
            // 1 is used when there is none.
            List<TipoAtividade> atividades = new TipoAtividadeMapper().find("coalesce(inativo,'N') <> 'S'", "id", 1);
            if (atividades.size() > 0) {
                clienteEditado.setIdAtividade(((TipoAtividade) atividades.get(0)).getId());
            } else {
                clienteEditado.setIdAtividade(1);
            }
        }
        // These two flags are set on new and edited clients alike.
        clienteEditado.setInativo("N");
        clienteEditado.setSincronizar(1);
        this.database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();
        // The insert or update runs inside this transaction. Any exception shows the error, and
        // because setTransactionSuccessful was not reached, endTransaction rolls the work back.
        this.database.beginTransaction();
        try {
            ClienteDao clienteDao = new ClienteDao();
            if (this.cliente == null) {
                clienteDao.insert(clienteEditado);
            } else {
                clienteDao.update(clienteEditado);
            }
            this.database.setTransactionSuccessful();
            this.view.onSaveSuccess();
        } catch (Exception e) {
            this.view.showError();
        } finally {
            // Closes the transaction whether the save succeeded or failed.
            if (this.database.inTransaction()) {
                this.database.endTransaction();
            }
        }
    }
}
