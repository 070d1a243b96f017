package br.com.brivora.mkmobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.Launcher;
import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.FormaPagamentoDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter;
import br.com.brivora.mkmobile.sincronizacao.SincronizacaoContract.SincronizacaoView;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.view.cadastros.CadastrosActivity;
import br.com.brivora.mkmobile.view.cadastros.ClientesActivity;
import br.com.brivora.mkmobile.view.cadastros.FormaPagamentoActivity;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.brivora.mkmobile.view.cadastros.ProdutoDetalheActivity;
import br.com.brivora.mkmobile.view.cadastros.ProdutosActivity;
import br.com.brivora.mkmobile.view.cadastros.StatusActivity;
import br.com.brivora.mkmobile.view.cadastros.TabelasPrecoActivity;
import br.com.brivora.mkmobile.view.cadastros.TransportadorasActivity;
import br.com.brivora.mkmobile.view.cadastros.VendedorActivity;
import br.com.brivora.mkmobile.view.configuracoes.ConfiguracoesActivity;
import br.com.brivora.mkmobile.view.login.ConexaoActivity;
import br.com.brivora.mkmobile.view.login.MainActivity;
import br.com.brivora.mkmobile.view.login.MenuActivity;
import br.com.brivora.mkmobile.view.pedidos.ConsultaPedidosActivity;
import br.com.brivora.mkmobile.view.pedidos.DetalhesPedidoActivity;
import br.com.brivora.mkmobile.view.pedidos.ItensUltimoPedidoActivity;
import br.com.brivora.mkmobile.view.pedidos.MenuPedidosActivity;
import br.com.brivora.mkmobile.view.pedidos.PedidosActivity;
import br.com.brivora.mkmobile.view.pedidos.ProdutoPedidoActivity;
import br.com.brivora.mkmobile.view.pedidos.ProdutoPedidoGradeActivity;
import br.com.brivora.mkmobile.view.pedidos.RotasPedidoActivity;
import br.com.brivora.mkmobile.view.pedidos.SincronizarPedidoActivity;
import br.com.brivora.mkmobile.view.pedidos.VisitaActivity;
import br.com.brivora.mkmobile.view.sincronizacao.HistoricoDetalheActivity;
import br.com.brivora.mkmobile.view.sincronizacao.SincronizacaoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every activity of the manifest opens (created, started, resumed, shown, then closed) with the
 * extras its callers give, in the state a passed licence and a general sync leave (logged in,
 * the stand-in's data in the local tables, its order history fetched).
 */
public class ManifestActivitiesTest extends AppTest {

    /**
     * The application context, used both to build the intents and to read the package manager.
     */
    private final Context app = MyApplication.getInstance();
    /**
     * LinkedHashMap keeps insertion order, so activities open in the order they are added. A class
     * can hold several intents, one for each way it is started.
     */
    private final Map<String, List<Intent>> intents = new LinkedHashMap<>();

    /**
     * Records an explicit intent for the type and returns that same object, so the putExtra calls
     * chained on it change the recorded intent.
     */
    private Intent add(Class<? extends Activity> type) {
        Intent intent = new Intent(app, type);
        intents.computeIfAbsent(type.getName(), k -> new ArrayList<>()).add(intent);
        return intent;
    }

    @Test
    public void everyActivityOpensWithItsCallersExtras() throws Exception {
        StandIns.company();
        ScreensState.afterLicence("demo", "demo123", true);
        SincronizacaoActivity sincronizacao = Robolectric.buildActivity(SincronizacaoActivity.class).setup().get();
        SyncPresenter<SincronizacaoView> sync = new SyncPresenter<>(sincronizacao);
        // The history sync after the general sync provides the orders read below; findAll().get(0)
        // needs at least one of them.
        sync.syncGeral();
        sync.syncHistorico();
        Launcher.idle();

        // The first order's items supply the product and the price table id used in the extras.
        Pedido pedido = (Pedido) new PedidoMapper().findAll().get(0);
        ArrayList<PedidoProduto> itens = new PedidoProdutoMapper().findByPedidoId(pedido.getId());
        Cliente cliente = (Cliente) new ClienteDao().findById(pedido.getIdCliente());
        Vendedor vendedor = new VendedorDao().findByUsuario("demo").get(0);
        Produto produto = (Produto) new ProdutoDao().findById(itens.get(0).getIdProduto().intValue());
        ArrayList<Produto> produtos = new ArrayList<>(new ProdutoDao().findAll());
        FormaPagamento formaPagamento = (FormaPagamento) new FormaPagamentoDao().findAll().get(0);

        // The launcher intent, with the main action and launcher category.
        add(SplashActivity.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        add(IndicadoresActivity.class); // no screen starts it
        // Intents with no extras, one for each of these screens.
        for (Class<? extends Activity> plain : classes(MainActivity.class, ConexaoActivity.class, MenuActivity.class,
                CadastrosActivity.class, ListaClientesActivity.class, ClientesActivity.class, FormaPagamentoActivity.class,
                ProdutosActivity.class, TabelasPrecoActivity.class, TransportadorasActivity.class, VendedorActivity.class,
                StatusActivity.class, ConfiguracoesActivity.class, MenuPedidosActivity.class, ConsultaPedidosActivity.class,
                PedidosActivity.class, RotasPedidoActivity.class, SincronizarPedidoActivity.class, SincronizacaoActivity.class)) {
            add(plain);
        }
        // A second ClientesActivity intent, carrying a customer, alongside its plain one.
        add(ClientesActivity.class).putExtra("cliente", Parcels.wrap(cliente));
        add(FormaPagamentoActivity.class).putExtra("cliente", Parcels.wrap(cliente)).putExtra("vendedor", Parcels.wrap(vendedor));
        add(ProdutoDetalheActivity.class).putExtra("produto", Parcels.wrap(produto));
        add(ProdutosActivity.class).putExtra("cliente", Parcels.wrap(cliente)).putExtra("vendedor", Parcels.wrap(vendedor))
                .putExtra("orcamento", Parcels.wrap(false)).putExtra("calculaSt", Parcels.wrap(true))
                .putExtra("list", Parcels.wrap(itens)).putExtra("formaPagamento", Parcels.wrap(formaPagamento));
        // The two ImageSliderActivity intents differ in telaSeguinte (1 or 2) and in the extras
        // each one carries.
        add(ImageSliderActivity.class).putExtra("prodList", Parcels.wrap(produtos)).putExtra("id", produto.getId())
                .putExtra("page", 0).putExtra("vendedor", Parcels.wrap(vendedor)).putExtra("telaSeguinte", 1);
        add(ImageSliderActivity.class).putExtra("prodList", Parcels.wrap(produtos)).putExtra("list", Parcels.wrap(itens))
                .putExtra("cliente", Parcels.wrap(cliente)).putExtra("vendedor", Parcels.wrap(vendedor))
                .putExtra("idTabelaPreco", itens.get(0).getIdTabelaPreco()).putExtra("id", produto.getId())
                .putExtra("page", 0).putExtra("telaSeguinte", 2);
        add(DetalhesPedidoActivity.class).putExtra("pedido", Parcels.wrap(pedido));
        add(ItensUltimoPedidoActivity.class).putExtra("list", Parcels.wrap(itens)).putExtra("cliente", Parcels.wrap(cliente))
                .putExtra("vendedor", Parcels.wrap(vendedor));
        // PedidosActivity is opened three ways: with an order, with an order and its items, and
        // with only a customer id.
        add(PedidosActivity.class).putExtra("pedido", Parcels.wrap(pedido));
        add(PedidosActivity.class).putExtra("pedido", Parcels.wrap(pedido)).putExtra("itens", Parcels.wrap(itens));
        add(PedidosActivity.class).putExtra("idCliente", cliente.getId());
        add(ProdutoPedidoActivity.class).putExtra("produto", Parcels.wrap(produto))
                .putExtra("idTabelaPreco", itens.get(0).getIdTabelaPreco()).putExtra("cliente", Parcels.wrap(cliente))
                .putExtra("vendedor", Parcels.wrap(vendedor)).putExtra("calculaSt", Parcels.wrap(true))
                .putExtra("list", Parcels.wrap(itens));
        add(ProdutoPedidoActivity.class).putExtra("cliente", Parcels.wrap(cliente)).putExtra("vendedor", Parcels.wrap(vendedor))
                .putExtra("list", Parcels.wrap(itens)).putExtra("pp", Parcels.wrap(itens.get(0)))
                .putExtra("calculaSt", Parcels.wrap(true));
        // An empty list and a total quantity of 0.0.
        add(ProdutoPedidoGradeActivity.class).putExtra("pp", Parcels.wrap(itens.get(0)))
                .putExtra("list", Parcels.wrap(new ArrayList<PedidoProduto>())).putExtra("quantidadeTotal", 0.0);
        add(VisitaActivity.class).putExtra("idCliente", cliente.getId());
        // Takes the first entry of the presenter's history list, which the syncs above have
        // filled.
        add(HistoricoDetalheActivity.class).putExtra("vo", Parcels.wrap(sync.listHistoricos().get(0)));

        // Compares sorted class names only, not how many intents each class has.
        assertEquals(manifestActivities(), new TreeSet<>(intents.keySet()));
        List<String> failures = new ArrayList<>();
        // Every intent is opened even after an earlier one fails, and each failure is prefixed
        // with its intent's text.
        for (List<Intent> forActivity : intents.values()) {
            for (Intent intent : forActivity) {
                String failure = open(intent);
                if (failure != null) failures.add(intent + ": " + failure);
            }
        }
        // The message joins all failures, each with its stack trace, on separate lines.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * The generic varargs array is only passed to asList.
     */
    @SafeVarargs
    private static List<Class<? extends Activity>> classes(Class<? extends Activity>... types) {
        return java.util.Arrays.asList(types);
    }

    /** The app's activities in the manifest (Play services' own GoogleApiActivity left out). */
    private TreeSet<String> manifestActivities() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        // GET_ACTIVITIES fills activities, and the package prefix keeps only the app's own
        // entries.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.startsWith("br.com.brivora.")) names.add(info.name);
        }
        return names;
    }

    /** Opens and closes the activity; returns what went wrong, or null. */
    private static String open(Intent intent) {
        try {
            // asSubclass throws if the named class is not an Activity; that is caught below and
            // reported as a failure.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start, resume and showing it.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // Ten rounds of Launcher.idle with 30 ms sleeps, about 300 ms per activity, before the
            // screen is closed.
            for (int i = 0; i < 10; i++) {
                Launcher.idle();
                Thread.sleep(30);
            }
            // Closes in lifecycle order; an error while closing is reported like an error while
            // opening.
            controller.pause().stop().destroy();
            Launcher.idle();
            return null;
        } catch (Throwable e) {
            // The whole stack trace, as text, becomes the failure.
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            return trace.toString();
        }
    }
}
