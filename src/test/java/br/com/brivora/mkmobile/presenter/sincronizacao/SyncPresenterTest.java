package br.com.brivora.mkmobile.presenter.sincronizacao;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;
import java.util.Map;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.dao.VisitaDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.domain.Visit;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.view.sincronizacao.SincronizacaoActivity;
import stubs.companyserver.CompanyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Behind the licence check: each kind of the Sincronização screen runs its SyncPresenter step
 * (as SyncTask does after a passed check) against the company stand-in, from the state a passed
 * licence and login leave.
 */
public class SyncPresenterTest extends AppTest {

    private CompanyServer server;
    /**
     * Built on a real created activity, which the presenter takes as its view.
     */
    private SyncPresenter<SincronizacaoActivity> presenter;

    @Before
    public void loggedIn() throws Exception {
        server = StandIns.company();
        ScreensState.afterLicence("demo", "demo123", true);
        // setup drives the activity through create, start and resume before the presenter is given
        // it.
        presenter = new SyncPresenter<>(Robolectric.buildActivity(SincronizacaoActivity.class).setup().get());
    }

    @After
    public void stopServer() {
        StandIns.stopCompany();
    }

    /**
     * Every count and query in this class reads through this database.
     */
    public static SQLiteDatabase db() {
        return MkMobileDatabaseHelper.getInstance().getReadableDatabase();
    }

    /**
     * Counts all rows of the table; an empty table gives 0.
     */
    public static long count(String table) {
        return DatabaseUtils.queryNumEntries(db(), table);
    }

    /**
     * Takes the newest history row for the table's code (the highest id) and returns its
     * quantidade. It returns 0 when no row exists, so a table never synced and a run that brought
     * nothing look the same.
     */
    static int lastCount(TabelaSistema table) {
        try (Cursor c = db().rawQuery("SELECT quantidade FROM historicoSincronizacoes WHERE idSincronizacao = ? ORDER BY id DESC LIMIT 1", new String[]{String.valueOf(table.codigo)})) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * The tables that counts() reports, in this order, which the expected strings follow. clientes
     * comes first so that FILLED can hold the rest while each test prefixes its own customer
     * count.
     */
    private static final String[] TABLES = {"clientes", "produtos", "estados", "cidades", "tabelaPrecos", "formaspagamento",
            "prazos", "cliente_contas_a_receber", "tributacoes", "filiaisProdutos", "tabelaPrecoProdutos", "precoEscalonado",
            "transportadoras", "rotas", "rotaClientes", "pracas", "tiposAtividade", "licencas", "licencasProdutos", "cores",
            "tamanhos", "filialProdutoGrades"};
    /**
     * The counts a general sync leaves in every table of TABLES except clientes, whose count
     * differs between the two runs of the geral test.
     */
    private static final String FILLED = "produtos=5 estados=2 cidades=5 tabelaPrecos=2 formaspagamento=3 prazos=4 "
            + "cliente_contas_a_receber=4 tributacoes=4 filiaisProdutos=5 tabelaPrecoProdutos=8 precoEscalonado=3 "
            + "transportadoras=2 rotas=3 rotaClientes=5 pracas=2 tiposAtividade=3 licencas=1 licencasProdutos=1 cores=3 "
            + "tamanhos=3 filialProdutoGrades=6";

    /**
     * Produces space-separated "table=count" pairs, such as "clientes=4 produtos=5 …"; trim drops
     * the last space.
     */
    private static String counts() {
        StringBuilder out = new StringBuilder();
        for (String table : TABLES) out.append(table).append('=').append(count(table)).append(' ');
        return out.toString().trim();
    }

    /** The tables with a history row written after the given one. */
    private static String runsAfter(long id) {
        StringBuilder out = new StringBuilder();
        // Ordered by table code rather than by id, so the expected string does not depend on the
        // order in which the sync writes its history. Each row becomes "code:quantity", for
        // example "18:10".
        try (Cursor c = db().rawQuery("SELECT idSincronizacao, quantidade FROM historicoSincronizacoes WHERE id > ? ORDER BY idSincronizacao", new String[]{String.valueOf(id)})) {
            while (c.moveToNext()) out.append(c.getInt(0)).append(':').append(c.getInt(1)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void geralFillsTablesAndSecondRunBringsOnlyWhatChanged() throws Exception {
        // The first run starts from empty tables, so it brings every row in the store, and the
        // history quantities below match the row counts.
        presenter.syncGeral();

        assertEquals("clientes=4 " + FILLED, counts());
        assertEquals(4, lastCount(TabelaSistema.CLIENTES));
        assertEquals(5, lastCount(TabelaSistema.PRODUTOS));

        // get returns a stored row as a map and put writes it back. The new price for product 1
        // and the deletion of customer 4 are the changes the second run has to bring.
        Map<String, Object> arroz = server.get("Produtos", 1);
        arroz.put("PR_PRECOVEND", 26.5);
        server.put("Produtos", arroz);
        server.delete("Clientes", 4);
        // The newest history id before the second run; runsAfter then lists only the rows that run
        // writes.
        long lastRun = DatabaseUtils.longForQuery(db(), "SELECT MAX(id) FROM historicoSincronizacoes", null);
        presenter.syncGeral();

        // The server price arrives as the local product's valorUnitario, and the deleted customer
        // disappears locally, which leaves 3.
        assertEquals(26.5, ((Produto) new ProdutoDao().findById(1)).getValorUnitario(), 0.0);
        assertNull(new ClienteDao().findByIdMasterKey(4));
        // Every other table keeps its count, so the second run added no duplicate rows.
        assertEquals("clientes=3 " + FILLED, counts());
        // products and customers changed; branch parameters, modules, user and licences are always sent whole
        assertEquals("6:1 11:1 17:1 18:10 19:1 34:1 35:1", runsAfter(lastRun));
    }

    /**
     * A customer the server has not seen yet: it has no idMasterKey, and sincronizar is 1. The
     * seller id is a parameter so tests can give one the server knows (1) or one it does not (99).
     */
    public static Cliente novoCliente(String nome, Integer vendedor) {
        Cliente c = new Cliente();
        c.setNome(nome);
        c.setTipo("C");
        c.setInativo("N");
        c.setSincronizar(1);
        c.setSituacao(1);
        c.setCidade("Campinas");
        c.setUf("SP");
        c.setPais(1058);
        c.setIdFilial(1);
        c.setIdVendedor(vendedor);
        return c;
    }

    @Test
    public void clientesUploadsNewAndEditedCustomers() throws Exception {
        // The first sync downloads the server's customers, which is what gives key 3 a local row
        // to edit.
        presenter.syncClientes();
        ClienteDao dao = new ClienteDao();
        Cliente editado = dao.findByIdMasterKey(3);
        editado.setFone("1333330000");
        // Setting sincronizar to 1 marks the edited row to be sent, as novoCliente does for the
        // new one.
        editado.setSincronizar(1);
        dao.update(editado);
        dao.insert(novoCliente("Quitanda Nova", 1));
        // a receivable changed on the server updates the stored row, due date still the date alone
        Map<String, Object> conta = server.list("ContasReceber").get(0);
        // Changes the balance of the store's first receivable so the next sync has an update to
        // bring down.
        conta.put("CR_SALDO", 100.0);
        server.put("ContasReceber", conta);

        presenter.syncClientes();

        // The edit reached server row 3, and the new customer became server row 5, the next after
        // the four in the store.
        assertEquals("1333330000", server.get("Clientes", 3).get("CL_FONE"));
        assertEquals("Quitanda Nova", server.get("Clientes", 5).get("CL_NOME"));
        Cliente enviado = dao.findByIdMasterKey(5);
        // After the upload both rows have sincronizar 0, and the new local row now carries key 5.
        assertEquals(Integer.valueOf(0), enviado.getSincronizar());
        assertEquals(Integer.valueOf(0), dao.findByIdMasterKey(3).getSincronizar());
        // Five local customers, the four downloaded plus the new one, with no duplicate for the
        // uploaded row.
        assertEquals(5, count("clientes"));
        assertEquals(4, count("cliente_contas_a_receber"));
        // Receivables stay at 4 because the changed one is updated in place. vencimento holds the
        // date alone, such as "2030-02-01", with no time appended.
        assertEquals("100.0 2030-02-01", DatabaseUtils.stringForQuery(db(), "SELECT saldo || ' ' || vencimento FROM cliente_contas_a_receber WHERE controle = 1001", null));
    }

    @Test
    public void clientesRejectedByTheServerEndsInItsErrorBody() throws Exception {
        new ClienteDao().insert(novoCliente("Sem Vendedor", 99));
        try {
            presenter.syncClientes();
            fail();
        } catch (Exception e) {
            // The exception's message is the text of the server's error body.
            assertEquals("Cliente: Sem Vendedor - Vendedor 99 não cadastrado.", e.getMessage());
        }
        // The store still has its four customers, so the rejected one was not stored.
        assertEquals(4, server.list("Clientes").size());
    }

    @Test
    public void serverDownEndsInAnErrorAndSyncsNothing() throws Exception {
        // Stopping the server only after the login state is built makes only the sync's own calls
        // fail.
        StandIns.stopCompany();
        try {
            presenter.syncGeral();
            fail();
        } catch (java.io.IOException e) {
            // SyncTask shows its message
        }
        // Nothing was written locally; the tables remain as empty as they were before syncGeral.
        assertEquals(0, count("clientes"));
        assertEquals(0, count("produtos"));
    }

    @Test
    public void configuracoesRefreshesBranchParametersModulesUserAndSellers() throws Exception {
        Map<String, Object> ana = server.get("Vendedor", 2);
        ana.put("VO_NOME", "Ana Lima Souza");
        server.put("Vendedor", ana);
        // ModuloSistema rows are looked up by a key list of user login and seq, here user demo and
        // seq 252.
        Map<String, Object> st = server.get("ModuloSistema", java.util.Arrays.asList("demo", 252));
        st.put("MS_ACESSO", "Não");
        server.put("ModuloSistema", st);

        presenter.syncConfiguracoes();

        assertEquals("Ana Lima Souza", ((Vendedor) new VendedorDao().findById(2)).getNome());
        // Seller 2's new name and module 252's new acesso both reach the local tables in a single
        // step.
        assertEquals("Não", ((ModuloSistema) new ModuloSistemaDao().findFirst("SELECT * FROM modulosSistema WHERE seq = 252")).acesso);
    }

    @Test
    public void produtosFillsProductsStockAndPrices() throws Exception {
        // The produtos step alone fills these tables, with the same counts the general sync gives
        // in FILLED.
        presenter.syncProdutos();

        assertEquals(5, count("produtos"));
        assertEquals(5, count("filiaisProdutos"));
        assertEquals(2, count("tabelaPrecos"));
        assertEquals(8, count("tabelaPrecoProdutos"));
        assertEquals(3, count("precoEscalonado"));
        assertEquals(3, count("cores"));
        assertEquals(3, count("tamanhos"));
        assertEquals(6, count("filialProdutoGrades"));
    }

    @Test
    public void imagensArriveAsFilesAndRowsAndDeletedOnesGo() throws Exception {
        // Each image arrives both as a row and as a file named by its id in the app's folder.
        presenter.syncImagens();

        assertEquals(2, count("imagensProdutos"));
        File pasta = new File(MyApplication.getPastaMkMobile());
        assertTrue(new File(pasta, "1.jpg").isFile());
        assertTrue(new File(pasta, "4.jpg").isFile());

        // Deleting image 4 on the server makes the next run remove both its row and its file.
        server.delete("ImagensProdutos", 4);
        presenter.syncImagens();

        assertEquals(1, count("imagensProdutos"));
        assertFalse(new File(pasta, "4.jpg").exists());
    }

    @Test
    public void transportadorasFillsCarriers() throws Exception {
        presenter.syncTransportadoras();

        assertEquals(2, count("transportadoras"));
        assertEquals(2, lastCount(TabelaSistema.TRANSPORTADORAS));
    }

    @Test
    public void rotasFillsRoutesAndSendsUnsentVisits() throws Exception {
        // Customers are synced first so the visit can point at a local customer row.
        presenter.syncClientes();
        Visit visita = new Visit();
        // The visit stores the local row id, while the server receives its own key: VT_CLIENTE
        // equals 2 below.
        visita.client = new ClienteDao().findByIdMasterKey(2).getId();
        visita.seller = 1;
        visita.date = "2024-03-04";
        visita.time = "09:15";
        visita.reason = "Fechado";
        visita.extra = 0;
        new VisitaDao().insert(visita);

        presenter.syncRotas();

        assertEquals(3, count("rotas"));
        assertEquals(5, count("rotaClientes"));
        List<Map<String, Object>> visitas = server.list("Visitas");
        assertEquals(1, visitas.size());
        assertEquals(2, ((Number) visitas.get(0).get("VT_CLIENTE")).intValue());
        // After the send, no visit is left with sincronizado = 0.
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "visitas", "sincronizado = 0"));
    }

    @Test
    public void historicoReplacesSentOrdersAndStatusFollowsTheServer() throws Exception {
        // Customers are synced first so the history orders can be tied to local customers:
        // idCliente below is the local row for key 2.
        presenter.syncClientes();
        presenter.syncHistorico();

        Pedido historico = (Pedido) new PedidoMapper().findById(1);
        assertEquals(Integer.valueOf(1), historico.getSincronizado());
        assertEquals(new ClienteDao().findByIdMasterKey(2).getId(), historico.getIdCliente());
        assertEquals(Integer.valueOf(2), historico.getIdStatus());
        assertEquals(1, count("pedidoProdutos"));

        // Changes order 1's status on the server to 3; syncStatus alone has to bring it down.
        server.setOrderStatus(1, 3);
        presenter.syncStatus();

        assertEquals(Integer.valueOf(3), ((Pedido) new PedidoMapper().findById(1)).getIdStatus());
    }
}
