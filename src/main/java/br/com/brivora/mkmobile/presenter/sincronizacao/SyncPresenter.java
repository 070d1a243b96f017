/*
 * Keeps the device's local database in step with a remote server for the synchronization screen.
 * Each public entry point shows a progress message on the view for each stage and then runs a
 * fixed sequence of private steps. Every step wraps one or two service calls in its own
 * transaction on the single writable database opened in the constructor. Several steps run only
 * when the stored version reaches a threshold. Order history, order status and product images are
 * fetched and written directly here rather than through a step helper. The presenter also lists
 * the latest history entry of each synchronization and remembers the one the user picked, for the
 * detail screen.
 */
package br.com.brivora.mkmobile.presenter.sincronizacao;

import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.dao.SincronizacaoMapper;
import br.com.brivora.mkmobile.model.dao.UsuarioDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;
import br.com.brivora.mkmobile.model.domain.ImagemProduto;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Synchronization;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.model.service.ClienteSyncService;
import br.com.brivora.mkmobile.model.service.ContaReceberSyncService;
import br.com.brivora.mkmobile.model.service.CorSyncService;
import br.com.brivora.mkmobile.model.service.EstadoCidadeSyncService;
import br.com.brivora.mkmobile.model.service.FilialProdutoGradeSyncService;
import br.com.brivora.mkmobile.model.service.FilialProdutoSyncService;
import br.com.brivora.mkmobile.model.service.FilialSyncService;
import br.com.brivora.mkmobile.model.service.FormaPagamentoSyncService;
import br.com.brivora.mkmobile.model.service.ImagemProdutoService;
import br.com.brivora.mkmobile.model.service.LicencaProdutoService;
import br.com.brivora.mkmobile.model.service.LicencaService;
import br.com.brivora.mkmobile.model.service.ModuloSistemaService;
import br.com.brivora.mkmobile.model.service.ParametrosEspecificosService;
import br.com.brivora.mkmobile.model.service.PedidoService;
import br.com.brivora.mkmobile.model.service.PracaService;
import br.com.brivora.mkmobile.model.service.PrecoEscalonadoService;
import br.com.brivora.mkmobile.model.service.PrecoTabelaSyncService;
import br.com.brivora.mkmobile.model.service.ProdutoSyncService;
import br.com.brivora.mkmobile.model.service.RotaClienteSyncService;
import br.com.brivora.mkmobile.model.service.RotaSyncService;
import br.com.brivora.mkmobile.model.service.StatusSyncService;
import br.com.brivora.mkmobile.model.service.TabelaPrecoSyncService;
import br.com.brivora.mkmobile.model.service.TamanhoSyncService;
import br.com.brivora.mkmobile.model.service.TipoAtividadeSyncService;
import br.com.brivora.mkmobile.model.service.TransportadoraSyncService;
import br.com.brivora.mkmobile.model.service.TributacaoSyncService;
import br.com.brivora.mkmobile.model.service.UsuarioSyncService;
import br.com.brivora.mkmobile.model.service.UsuarioVendedorSyncService;
import br.com.brivora.mkmobile.model.service.VendedorFormaPagamentoSyncService;
import br.com.brivora.mkmobile.model.service.VendedorSyncService;
import br.com.brivora.mkmobile.model.service.VendedorTabelaPrecoSyncService;
import br.com.brivora.mkmobile.model.service.VisitaSyncService;
import br.com.brivora.mkmobile.model.service.VoSyncService;
import br.com.brivora.mkmobile.model.vo.PedidoItensVO;
import br.com.brivora.mkmobile.model.vo.PedidoStatusVO;
import br.com.brivora.mkmobile.model.vo.RegistroHistoricoVO;
import br.com.brivora.mkmobile.model.vo.SincronizacaoHistoricoVO;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.sincronizacao.SincronizacaoContract.SincronizacaoPresenter;
import br.com.brivora.mkmobile.sincronizacao.SincronizacaoContract.SincronizacaoView;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.util.FlexUtil;
import br.com.brivora.mkmobile.util.ImageUtil;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.NetworkUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.StockUpdater;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;
import br.com.rksoftware.mastermobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Public sync methods pass on any exception from a step. Steps that finished before the failure
 * stay committed, and only the failing step is rolled back, so no entry point is all-or-nothing.
 */
public final class SyncPresenter<V extends SincronizacaoView> extends BasePresenter<V> implements SincronizacaoPresenter<V> {

    /**
     * Singleton helper; it is used only once, in the constructor, to get the writable database.
     */
    private MkMobileDatabaseHelper dbHelper;
    /**
     * Shared writable handle. Every step begins, marks and ends its transaction on this handle,
     * and endTransactionSafely checks it with inTransaction before ending.
     */
    private SQLiteDatabase database;
    /**
     * Set by showHistorico and returned by getHistorico. It stays null until an entry is chosen,
     * and choosing null clears it again.
     */
    private SincronizacaoHistoricoVO selectedHistorico;
    /**
     * The presenter keeps its own reference to the view. Every dialog, progress message and
     * navigation call in this class goes through it.
     */
    private SincronizacaoView view;

    /**
     * Opens the writable database at construction time, so building the presenter already touches
     * storage. The same handle serves every later sync call.
     */
    public SyncPresenter(SincronizacaoView view) {
        this.view = view;
        this.dbHelper = MkMobileDatabaseHelper.getInstance();
        this.database = this.dbHelper.getWritableDatabase();
    }

    @Override
    public final void reset() {
        // Nothing is synchronized here. When a connection exists the user is shown the sync
        // choice; otherwise only the no-connection dialog appears.
        if (NetworkUtil.isConnected(MyApplication.getInstance())) {
            this.view.showSelectionDialog();
        } else {
            this.view.showNoConnectionDialog();
        }
    }

    @Override
    public final boolean isSincronizando() {
        // A missing stored version gives false instead of failing. For example, 10 gives false and
        // 11 gives true.
        Integer version = Preferences.getVersion();
        return version != null && version.intValue() > 10;
    }

    @Override
    public final SincronizacaoHistoricoVO getHistorico() {
        return this.selectedHistorico;
    }

    /**
     * The query keeps the row with the highest id in each idSincronizacao group, so the result
     * holds at most one entry per synchronization, paired with that synchronization's name.
     */
    @Override
    public final ArrayList<SincronizacaoHistoricoVO> listHistoricos() {
        ArrayList<SincronizacaoHistoricoVO> historicos = new ArrayList<>();
        HistoricoSincronizacaoDao historicoSincronizacaoDao = new HistoricoSincronizacaoDao();
        // latest history entry of each synchronization
        List<HistoricoSincronizacao> sincronizacoes = new ArrayList<>((Collection) historicoSincronizacaoDao.queryList("SELECT * FROM historicoSincronizacoes WHERE id IN (SELECT MAX(id) FROM historicoSincronizacoes o GROUP BY idSincronizacao) GROUP BY idSincronizacao"));
        // For each latest entry, a second query fetches the synchronization's name. Entries whose
        // id has no row in sincronizacoes are dropped, so the result can be shorter than the
        // number of groups. An empty history gives an empty list.
        if (sincronizacoes.size() > 0) {
            SincronizacaoMapper sincronizacaoMapper = new SincronizacaoMapper();
            Synchronization synchronization;
            for (HistoricoSincronizacao sincronizacao : sincronizacoes) {
                synchronization = (Synchronization) sincronizacaoMapper.findFirst("SELECT sincronizacoes.nome FROM sincronizacoes, historicoSincronizacoes WHERE sincronizacoes.id = historicoSincronizacoes.idSincronizacao AND sincronizacoes.id = " + sincronizacao.getIdSincronizacao() + " LIMIT 1");
                if (synchronization != null) {
                    historicos.add(new SincronizacaoHistoricoVO(sincronizacao.getId(), sincronizacao.getData(), sincronizacao.getQuantidade(), sincronizacao.getIdUsuario(), sincronizacao.getIdSincronizacao(), synchronization.description));
                }
            }
        }

        return historicos;
    }

    @Override
    public final void showHistorico(SincronizacaoHistoricoVO historico) {
        // The field is replaced even by null, but the detail screen opens only for a real entry,
        // since it presumably reads the entry back through getHistorico.
        this.selectedHistorico = historico;
        if (this.selectedHistorico != null) {
            this.view.openHistoricoDetalhe();
        }

    }

    /**
     * Stages run in this fixed order. Branches, parameters, users, sellers and price tables come
     * before the customer, product and price steps. Each stage commits on its own, so an exception
     * stops the run with the earlier stages kept.
     */
    @Override
    public final void syncGeral() throws Exception {
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FILIAIS));
        this.syncBranches();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.ESTADOS) + " E " + MyApplication.getInstance().getResources().getString(R.string.CIDADES));
        this.syncCitiesStates();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.TABELAPRECO));
        this.syncPriceTables();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PARAMESP));
        this.syncParameters();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.MODLSIST));
        this.syncModules();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.USUARIOS));
        this.syncUsers();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.VENDEDORES));
        this.syncSellers();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.USUVEND));
        this.syncSellerUsers();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FORMASPAGAMENTO));
        this.syncPaymentMethods();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.CLIENTES));
        this.syncCustomers();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.CONTASRECEBER));
        this.syncReceivables();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.TRIBUTACAO));
        this.syncTaxation();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FILIALPRODUTOS));
        this.syncBranchProducts();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PRODUTOSTBLPRECO));
        this.syncProductPrices();
        this.view.showProgressMessage("TABELAS DE PREÇO DO VENDEDOR");
        this.syncSellerPriceTables();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PRECOESCALONADO));
        this.syncPriceScales();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.TRANSPORTADORAS));
        this.syncCarriersList();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.STATUS));

        // The order-status stage is the only one written inline here, but it follows the same
        // pattern: marked successful only if the service returns normally, otherwise ended and
        // rolled back.
        this.database.beginTransaction();
        try {
            (new StatusSyncService()).syncStatus();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PRODUTOS));
        this.syncProducts();
        this.view.showProgressMessage("ROTAS");
        this.syncRoutes();
        this.view.showProgressMessage("CLIENTES DAS ROTAS");
        this.syncRouteClients();
        this.view.showProgressMessage("VISITAS");
        this.syncVisits();
        // The version is read once, after all the earlier stages. The thresholds add up. For
        // example, a stored 216 runs sales areas, licences when enabled, and activity types, but
        // not seller payment methods or the grade stages. A stored 226 runs every stage.
        Integer version = Preferences.getVersion();
        if (version >= 202) {
            this.view.showProgressMessage("PRAÇAS");
            this.syncSalesAreas();
            // Licences also need the controlled-product parameter to be exactly "S"; any other
            // value skips them even at version 202 and above.
            if (Session.getParametrosEspecificos().getProdutoControlado().equals("S")) {
                this.view.showProgressMessage("LICENCAS");
                this.syncLicenses();
            }
        }

        if (version >= 216) {
            this.view.showProgressMessage("TIPOS DE ATIVIDADE");
            this.syncActivityTypes();
        }

        if (version >= 221) {
            this.view.showProgressMessage("FORMAS DE PAGAMENTO DO VENDEDOR");
            this.syncSellerPaymentMethods();
        }

        // Colors and sizes are synced before grades, inside the same version check.
        if (version >= 226) {
            this.view.showProgressMessage("CORES");
            this.syncColors();
            this.view.showProgressMessage("TAMANHOS");
            this.syncSizes();
            this.view.showProgressMessage("GRADES");
            this.syncGrades();
        }
    }

    /**
     * A narrower run for customers. Parameters come first and without a progress message, then
     * branches, states and cities, payment methods, price tables, customers and receivables. The
     * same 202 and 216 version checks follow, but none of the later ones.
     */
    @Override
    public final void syncClientes() throws Exception {
        this.syncParameters();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FILIAIS));
        this.syncBranches();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.ESTADOS) + " E " + MyApplication.getInstance().getResources().getString(R.string.CIDADES));
        this.syncCitiesStates();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FORMASPAGAMENTO));
        this.syncPaymentMethods();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.TABELAPRECO));
        this.syncPriceTables();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.CLIENTES));
        this.syncCustomers();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.CONTASRECEBER));
        this.syncReceivables();
        Integer version = Preferences.getVersion();
        if (version >= 202) {
            this.view.showProgressMessage("PRAÇAS");
            this.syncSalesAreas();
            if (Session.getParametrosEspecificos().getProdutoControlado().equals("S")) {
                this.view.showProgressMessage("LICENCAS");
                this.syncLicenses();
            }
        }

        if (version >= 216) {
            this.view.showProgressMessage("TIPOS DE ATIVIDADE");
            this.syncActivityTypes();
        }

    }

    /**
     * Configuration-only run. Seller payment methods are added only from version 221, matching the
     * check in syncGeral.
     */
    @Override
    public final void syncConfiguracoes() throws Exception {
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FILIAIS));
        this.syncBranches();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PARAMESP));
        this.syncParameters();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.MODLSIST));
        this.syncModules();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.USUARIOS));
        this.syncUsers();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.VENDEDORES));
        this.syncSellers();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.USUVEND));
        this.syncSellerUsers();
        this.view.showProgressMessage("TABELAS DE PREÇO DO VENDEDOR");
        this.syncSellerPriceTables();
        if (Preferences.getVersion() >= 221) {
            this.view.showProgressMessage("FORMAS DE PAGAMENTO DO VENDEDOR");
            this.syncSellerPaymentMethods();
        }

    }

    /**
     * Products are synced first in their own transaction, which commits before any image work
     * starts. All image deletions and downloads then share one further transaction.
     */
    @Override
    public final void syncImagens() throws Exception {
        this.syncProducts();
        System.gc();

        this.database.beginTransaction();
        try {
            ImagemProdutoService imagemProdutoService = new ImagemProdutoService();
            // The same value is used both for the exclusion request and for the list of image
            // codes. Its first ten characters and the eight characters from index 11 are sent as
            // two parameters, so it must be at least 19 characters long or substring throws.
            String periodo = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.IMAGENS_PRODUTOS.codigo);
            // Without an api nothing is fetched, but the empty transaction is still marked
            // successful and committed.
            if (imagemProdutoService.api != null) {
                // Exclusions are requested only when this image table already has sync history; a
                // first run only downloads.
                if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.IMAGENS_PRODUTOS.codigo)) {
                    String[] exclusoes = imagemProdutoService.fetchExclusions("IMG_PRODUTO", periodo.substring(0, 10), periodo.substring(11, 19));

                    for (String exclusao : exclusoes) {
                        if (!exclusao.equals("")) {
                            // Each exclusion is turned into a where clause and then into a file
                            // name. For example, "CODIGO=123" becomes "id=123" for the cache
                            // delete, and "123" for the file.
                            String sqlclausula = exclusao.replace("CODIGO", "id");
                            String nomeImagem = sqlclausula.replace("id=", "");
                            // Entries whose remainder is not a plain file name are skipped
                            // entirely. Their cache rows are not deleted and they add nothing to
                            // syncCount.
                            if (!isPlainFileName(nomeImagem)) {
                                continue;
                            }
                            imagemProdutoService.imageCache.deleteWhere(sqlclausula);
                            ImageUtil.deleteImageFile(nomeImagem);
                            ++imagemProdutoService.syncCount;
                        }
                    }
                }

                // A null response or an empty body leaves the list empty, and then no image batch
                // is requested.
                List<RegistroHistoricoVO> registros = new ArrayList<RegistroHistoricoVO>();
                Response<List<RegistroHistoricoVO>> lista = imagemProdutoService.api.getCodigoImagens(periodo.substring(0, 10), periodo.substring(11, 19)).execute();
                if (lista != null && lista.body() != null) {
                    registros.addAll(lista.body());
                }

                int i;
                if (!registros.isEmpty()) {
                    // images are requested in batches of DEFAULT_SIZE ids
                    int iterations;
                    // Batches are found by ceiling division. With a batch size of 100 and 250
                    // codes, 250 / 100 = 2, plus 1 for the remainder 50, gives 3 batches. With 100
                    // codes exactly the result is 1.
                    if (registros.size() >= ImagemProdutoService.DEFAULT_SIZE.intValue()) {
                        iterations = registros.size() / ImagemProdutoService.DEFAULT_SIZE.intValue()
                                + (registros.size() % ImagemProdutoService.DEFAULT_SIZE.intValue() == 0 ? 0 : 1);
                    } else {
                        iterations = 1;
                    }

                    Call<List<ImagemProduto>> service;
                    if (iterations == 1) {
                        // A single batch sends the ids of the first and last codes as the bounds
                        // of one request.
                        service = imagemProdutoService.api.getImagensProdutos(registros.get(0).getId(), registros.get(registros.size() - 1).getId());
                        imagemProdutoService.syncImages(service);
                    } else for (i = 1; i <= iterations; ++i) {
                        // ii detects the last batch. For 250 codes at size 100, i = 1 covers
                        // indexes 0 to 99 and i = 2 covers 100 to 199. At i = 3, ii is 4, which is
                        // above 3, so the range runs from index 200 to the last code, 249.
                        int ii = i + 1;
                        if (ii > iterations) {
                            service = imagemProdutoService.api.getImagensProdutos(registros.get(i * ImagemProdutoService.DEFAULT_SIZE.intValue() - ImagemProdutoService.DEFAULT_SIZE.intValue()).getId(), registros.get(registros.size() - 1).getId());
                        } else {
                            service = imagemProdutoService.api.getImagensProdutos(registros.get(i * ImagemProdutoService.DEFAULT_SIZE.intValue() - ImagemProdutoService.DEFAULT_SIZE.intValue()).getId(), registros.get(i * ImagemProdutoService.DEFAULT_SIZE.intValue() - 1).getId());
                        }

                        imagemProdutoService.syncImages(service);
                    }
                }
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

        // A garbage collection is requested again after the image transaction has ended, as well
        // as inside endTransactionSafely.
        System.gc();
    }

    /**
     * Product-focused run. Branches and taxation come before products, and products before branch
     * products and prices. Color, size and grade stages follow only from version 226.
     */
    @Override
    public final void syncProdutos() throws Exception {
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FILIAIS));
        this.syncBranches();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.TRIBUTACAO));
        this.syncTaxation();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PRODUTOS));
        this.syncProducts();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.FILIALPRODUTOS));
        this.syncBranchProducts();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.TABELAPRECO));
        this.syncPriceTables();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PRODUTOSTBLPRECO));
        this.syncProductPrices();
        this.view.showProgressMessage(MyApplication.getInstance().getResources().getString(R.string.PRECOESCALONADO));
        this.syncPriceScales();
        if (Preferences.getVersion() >= 226) {
            this.view.showProgressMessage("CORES");
            this.syncColors();
            this.view.showProgressMessage("TAMANHOS");
            this.syncSizes();
            this.view.showProgressMessage("GRADES");
            this.syncGrades();
        }

    }

    /**
     * The only entry point that shows no progress message before its step.
     */
    @Override
    public final void syncTransportadoras() throws Exception {
        this.syncCarriersList();
    }

    /**
     * Routes, then the clients of each route, then visits, each in its own transaction.
     */
    @Override
    public final void syncRotas() throws Exception {
        this.view.showProgressMessage("ROTAS");
        this.syncRoutes();
        this.view.showProgressMessage("CLIENTES DAS ROTAS");
        this.syncRouteClients();
        this.view.showProgressMessage("VISITAS");
        this.syncVisits();
    }

    /**
     * Replaces every local order already marked as synchronized with the order history the server
     * returns for the session user's name.
     */
    @Override
    public final void syncHistorico() throws Exception {
        this.view.showProgressMessage("HISTORICO DE PEDIDOS");

        // The outer transaction is on this presenter's handle. The order work uses PedidoService's
        // database with its own begin and end, which are closed in the inner finally before the
        // outer one ends.
        this.database.beginTransaction();
        try {
            PedidoService pedidoService = new PedidoService();
            if (pedidoService.api != null) {
                try {
                    PedidoService.database.beginTransaction();
                    // The call is only built here. It runs after the local deletions, so a failed
                    // request still leaves them inside the open inner transaction, which ends
                    // without being marked successful.
                    Call<List<PedidoItensVO>> service = pedidoService.api.getHistoricoPedidos(Session.getUsuario().name);
                    PedidoMapper pedidoDao = new PedidoMapper();
                    PedidoProdutoMapper pedidoProdutoDao = new PedidoProdutoMapper();
                    // already synchronized orders are replaced by the server's history
                    PedidoService.database.execSQL("delete from pedidoProdutos where exists (select idMasterKey from pedidos where sincronizado = 1 and idMasterKey = idPedidoMasterKey)");
                    // Items go before their orders because the item delete's EXISTS filter needs
                    // the synchronized orders to still be present. Reversing the two would leave
                    // those items behind.
                    pedidoDao.deleteWhere("sincronizado = 1");
                    ClienteDao clienteDao = new ClienteDao();
                    ProdutoDao produtoDao = new ProdutoDao();
                    Response<List<PedidoItensVO>> response = service.execute();
                    if (response != null && response.body() != null) {

                        for (final PedidoItensVO vo : (List<PedidoItensVO>) response.body()) {
                            // The server's client id is matched to the local idMasterKey and then
                            // swapped for the local id. Orders whose client is not stored locally
                            // are skipped with all their items and are not counted.
                            Cliente cliente = (Cliente) clienteDao.findFirst("SELECT * FROM clientes WHERE idMasterKey = " + vo.pedido.getIdCliente());
                            if (cliente != null) {
                                vo.pedido.setIdCliente(cliente.getId());
                                // Missing server fields get fixed defaults before insert: carrier
                                // 0, payment method 1, budget flag "N", total 0.0, and empty
                                // strings for freight, delivery forecast, time and user.
                                if (vo.pedido.getIdTransportadora() == null) {
                                    vo.pedido.setIdTransportadora(Integer.valueOf(0));
                                }

                                if (vo.pedido.getFrete() == null) {
                                    vo.pedido.setFrete("");
                                }

                                if (vo.pedido.getPrevisaoEntrega() == null) {
                                    vo.pedido.setPrevisaoEntrega("");
                                }

                                if (vo.pedido.getIdFormaPagamento() == null) {
                                    vo.pedido.setIdFormaPagamento(Integer.valueOf(1));
                                }

                                if (vo.pedido.getHora() == null) {
                                    vo.pedido.setHora("");
                                }

                                if (vo.pedido.getOrcamento() == null) {
                                    vo.pedido.setOrcamento("N");
                                }

                                if (vo.pedido.getUsuario() == null) {
                                    vo.pedido.setUsuario("");
                                }

                                if (vo.pedido.getValorTotal() == null) {
                                    vo.pedido.setValorTotal(Double.valueOf(0.0D));
                                }

                                // The local id is set to the server key and the order is flagged
                                // as synchronized, so the next history sync deletes and reloads
                                // it.
                                vo.pedido.setId(vo.pedido.getIdMasterKey());
                                vo.pedido.setSincronizado(Integer.valueOf(1));
                                vo.pedido.setVerificacaoID("");
                                vo.pedido.setDesconto(Double.valueOf(0.0D));
                                vo.pedido.setTotalItens(Double.valueOf(0.0D));
                                vo.pedido.setSomaQuantidades(Double.valueOf(0.0D));
                                vo.pedido.setSelecionado(Integer.valueOf(0));
                                // The order is inserted with zero totals first. The totals are
                                // computed from its items below and written back with the update
                                // after the loop.
                                pedidoDao.insert(vo.pedido);
                                ++pedidoService.syncCount;
                                Double desconto = Double.valueOf(0.0D);
                                Double totalItens = Double.valueOf(0.0D);
                                Double somaQuantidades = Double.valueOf(0.0D);

                                // Worked totals: two items with discounts 2.5 and null and
                                // quantities 3 and 4 give a discount of 2.5, 2 items and a
                                // quantity sum of 7.
                                for (PedidoProduto pedidoProduto : vo.itens) {
                                    Double valorDesconto = Double.valueOf(0.0D);
                                    if (pedidoProduto.getValorDesconto() != null) {
                                        valorDesconto = pedidoProduto.getValorDesconto();
                                    }

                                    desconto = Double.valueOf(desconto + valorDesconto);
                                    totalItens = Double.valueOf(totalItens + 1.0D);
                                    somaQuantidades = Double.valueOf(somaQuantidades + pedidoProduto.getQuantidade());
                                    pedidoProduto.setIdPedido(vo.pedido.getIdMasterKey());
                                    // Items take the description of the local product with the
                                    // same id, or an empty string when that product is not stored
                                    // locally.
                                    pedidoProduto.setDescricao((Produto) produtoDao.findById(pedidoProduto.getIdProduto().intValue()) != null ? ((Produto) produtoDao.findById(pedidoProduto.getIdProduto().intValue())).getDescricao() : "");
                                    pedidoProdutoDao.insertWithGrades(pedidoProduto);
                                }

                                vo.pedido.setTotalItens(totalItens);
                                vo.pedido.setSomaQuantidades(somaQuantidades);
                                vo.pedido.setDesconto(desconto);
                                pedidoDao.update(vo.pedido);
                            }
                        }
                    }

                    // History rows are written only when at least one order was inserted. The
                    // history and status tables get the same count and the server's Server-Date
                    // header, which gives the status sync its starting point.
                    if (pedidoService.syncCount > 0) {
                        HistoricoSincronizacao historico = new HistoricoSincronizacao(null, DataUtil.toSyncDate(response.headers().get("Server-Date")), pedidoService.syncCount, Integer.valueOf(0), TabelaSistema.HISTORICO_PEDIDOS.codigo);
                        (new HistoricoSincronizacaoDao()).insert(historico);
                        HistoricoSincronizacao historicoStatus = new HistoricoSincronizacao(null, DataUtil.toSyncDate(response.headers().get("Server-Date")), pedidoService.syncCount, Integer.valueOf(0), TabelaSistema.STATUS_PEDIDOS.codigo);
                        (new HistoricoSincronizacaoDao()).insert(historicoStatus);
                    }

                    PedidoService.database.setTransactionSuccessful();
                } finally {
                    PedidoService.database.endTransaction();
                }
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    /**
     * Updates status, status date and status time of local orders changed on the server since the
     * last status sync. All of this runs inside one transaction on the shared handle.
     */
    @Override
    public final void syncStatus() throws Exception {
        this.view.showProgressMessage("STATUS DE PEDIDOS");

        this.database.beginTransaction();
        try {
            VoSyncService voSyncService = new VoSyncService();
            if (voSyncService.api != null) {
                PedidoMapper pedidoDao = new PedidoMapper();
                // The same 19-character rule as in syncImagens applies: date and time are cut from
                // fixed positions.
                String periodo = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.STATUS_PEDIDOS.codigo);
                Response<List<PedidoStatusVO>> statusResponse = voSyncService.api.getStatusPedidos(periodo.substring(0, 10), periodo.substring(11, 19)).execute();
                if (statusResponse != null && statusResponse.body() != null) {

                    Pedido pedido;
                    for (final PedidoStatusVO vo : (List<PedidoStatusVO>) statusResponse.body()) {
                        // Server codes are matched to local idMasterKey. Codes with no local order
                        // are ignored and not counted.
                        pedido = (Pedido) pedidoDao.findFirst("SELECT * FROM pedidos WHERE idMasterKey =" + vo.codigo + " LIMIT 1");
                        if (pedido != null) {
                            pedido.setIdStatus(vo.status);
                            pedido.setDataStatus(vo.data);
                            pedido.setHoraStatus(vo.hora);
                            pedidoDao.update(pedido);
                            ++voSyncService.syncCount;
                        }
                    }
                }

                // History is registered after every request, even when no order matched and the
                // count is 0.
                voSyncService.registerHistory(statusResponse.headers().get("Server-Date"), voSyncService.syncCount);
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    /**
     * Every private step below follows one pattern: begin a transaction, run the service, mark it
     * successful, then endTransactionSafely. An exception skips the mark, so ending the
     * transaction rolls back only that step.
     */
    private void syncCustomers() throws Exception {
        this.database.beginTransaction();
        try {
            (new ClienteSyncService()).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncPriceScales() throws Exception {
        this.database.beginTransaction();
        try {
            (new PrecoEscalonadoService()).syncPrecoEscalonado();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncProductPrices() throws Exception {
        this.database.beginTransaction();
        try {
            (new PrecoTabelaSyncService()).syncPrecoTabelas();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncSellerPriceTables() throws Exception {
        this.database.beginTransaction();
        try {
            (new VendedorTabelaPrecoSyncService()).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncSellerPaymentMethods() throws Exception {
        this.database.beginTransaction();
        try {
            (new VendedorFormaPagamentoSyncService()).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    /**
     * The stock update runs after the transaction is marked successful but before it ends. If the
     * update throws, the already marked transaction still commits under Android's SQLite rules,
     * and the exception reaches the caller.
     */
    private void syncBranchProducts() throws Exception {
        this.database.beginTransaction();
        try {
            (new FilialProdutoSyncService()).syncFiliaisProdutos();
            this.database.setTransactionSuccessful();
            StockUpdater.atualizarEstoqueTemporario();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncTaxation() throws Exception {
        this.database.beginTransaction();
        try {
            (new TributacaoSyncService()).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    /**
     * From stored version 217 the Vo variant of the payment-method sync is used instead of the
     * older call. Both run in the same transaction.
     */
    private void syncPaymentMethods() throws Exception {
        this.database.beginTransaction();
        try {
            FormaPagamentoSyncService formaPagamentoSyncService = new FormaPagamentoSyncService();
            if (Preferences.getVersion() >= 217) {
                formaPagamentoSyncService.syncFormasPagamentoVo();
            } else {
                formaPagamentoSyncService.syncFormasPagamento();
            }

            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    /**
     * The seller-user sync is scoped to the user currently held in Session.
     */
    private void syncSellerUsers() throws Exception {
        this.database.beginTransaction();
        try {
            (new UsuarioVendedorSyncService(Session.getUsuario())).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncSellers() throws Exception {
        this.database.beginTransaction();
        try {
            (new VendedorSyncService()).sync();
            this.database.setTransactionSuccessful();
            // The balance update follows the same rule as the stock update: it runs after the
            // success mark and before the end, so a failure there does not undo the committed
            // seller data.
            FlexUtil.updateTemporaryBalances();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncReceivables() throws Exception {
        // Session's user is reloaded from local storage by login before its flag is read. In
        // syncGeral this happens after syncUsers has run, so the freshly stored row is used. A
        // flag of exactly "S" skips receivables altogether, with no transaction opened.
        Session.usuario = UsuarioDao.getInstance().findByLogin(Session.getUsuario().name);
        if (!Session.getUsuario().noReceivableCount.equals("S")) {
            this.database.beginTransaction();
            try {
                (new ContaReceberSyncService()).syncContasAReceber();
                this.database.setTransactionSuccessful();
            } finally {
                this.endTransactionSafely();
            }
        }

    }

    private void syncUsers() throws Exception {
        this.database.beginTransaction();
        try {
            (new UsuarioSyncService()).syncUsuario(Session.getUsuario());
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncModules() throws Exception {
        this.database.beginTransaction();
        try {
            (new ModuloSistemaService()).syncModulos();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncParameters() throws Exception {
        this.database.beginTransaction();
        try {
            (new ParametrosEspecificosService()).syncParametros();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncPriceTables() throws Exception {
        this.database.beginTransaction();
        try {
            TabelaPrecoSyncService tabelaPrecoSyncService = new TabelaPrecoSyncService();
            tabelaPrecoSyncService.sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncCitiesStates() throws Exception {
        this.database.beginTransaction();
        try {
            (new EstadoCidadeSyncService()).syncEstadosCidades();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncBranches() throws Exception {
        this.database.beginTransaction();
        try {
            (new FilialSyncService()).syncFiliais();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncCarriersList() throws Exception {
        this.database.beginTransaction();
        try {
            (new TransportadoraSyncService()).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    /**
     * Also called at the start of syncImagens, so product rows exist before their images are
     * handled.
     */
    private void syncProducts() throws Exception {
        this.database.beginTransaction();
        try {
            (new ProdutoSyncService()).syncProdutos();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncRoutes() throws Exception {
        this.database.beginTransaction();
        try {
            (new RotaSyncService()).syncRotas();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncRouteClients() throws Exception {
        this.database.beginTransaction();
        try {
            (new RotaClienteSyncService()).syncRotaClientes();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncVisits() throws Exception {
        this.database.beginTransaction();
        try {
            (new VisitaSyncService()).syncVisitas();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    /**
     * Licences and licence-product links share one transaction, so a failure in the second also
     * rolls back the first.
     */
    private void syncLicenses() throws Exception {
        this.database.beginTransaction();
        try {
            (new LicencaService()).syncLicencas();
            (new LicencaProdutoService()).syncLicencasProdutos();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncSalesAreas() throws Exception {
        this.database.beginTransaction();
        try {
            (new PracaService()).syncPracas();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncActivityTypes() throws Exception {
        this.database.beginTransaction();
        try {
            (new TipoAtividadeSyncService()).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncColors() throws Exception {
        this.database.beginTransaction();
        try {
            (new CorSyncService()).syncCores();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncSizes() throws Exception {
        this.database.beginTransaction();
        try {
            (new TamanhoSyncService()).sync();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    private void syncGrades() throws Exception {
        this.database.beginTransaction();
        try {
            (new FilialProdutoGradeSyncService()).syncGradesProdutos();
            this.database.setTransactionSuccessful();
        } finally {
            this.endTransactionSafely();
        }

    }

    // a single file name, with no folder part
    private static boolean isPlainFileName(String name) {
        // Rejects null, empty, "." and "..", any name with a forward or back slash, and any name
        // File.getName would shorten. So "img1.jpg" passes, while "a/b.jpg" and ".." do not.
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.equals(new File(name).getName());
    }

    // ends the open transaction, if any, and asks for a garbage collection
    private void endTransactionSafely() {
        // The inTransaction check lets this run in every finally block, even if no transaction is
        // open. A garbage collection is then requested after each step.
        if (this.database.inTransaction()) {
            this.database.endTransaction();
        }

        System.gc();
    }
}
