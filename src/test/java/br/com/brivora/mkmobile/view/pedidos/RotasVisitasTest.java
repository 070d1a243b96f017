package br.com.brivora.mkmobile.view.pedidos;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.parceler.Parcels;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.model.dao.MetaDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.VisitaDao;
import br.com.brivora.mkmobile.model.domain.Meta;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.Visit;
import br.com.brivora.mkmobile.model.service.VersaoService;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.IndicadoresActivity;
import br.com.brivora.mkmobile.view.SplashActivity;
import br.com.brivora.mkmobile.view.login.MainActivity;
import br.com.brivora.mkmobile.view.login.MenuActivity;
import br.com.brivora.mkmobile.view.sincronizacao.SincronizacaoActivity;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static br.com.brivora.mkmobile.Launcher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routes and visits and the indicators screen, from the state a passed licence and
 * login leave: device active, demo logged in, clients and routes synced from the company stand-in.
 */
public class RotasVisitasTest extends AppTest {

    private CompanyServer company;

    @Before
    public void loggedInAndSynced() throws Exception {
        company = StandIns.company();
        shadowOf((Application) MyApplication.getInstance()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScreensState.afterLicence("demo", "demo123", true);
        // The back office adds a customer to today's route (its local id will not be its code).
        Map<String, Object> cliente = company.get("Clientes", 2);
        cliente.put("CL_CODIGO", 10);
        cliente.put("CL_NOME", "Empório Novo");
        company.put("Clientes", cliente);
        Map<String, Object> naRota = new HashMap<>();
        naRota.put("RC_ROTA", 1);
        naRota.put("RC_CLIENTE", 10);
        naRota.put("RC_POSICAO", 3);
        company.put("RotasCliente", naRota);
        // Clients, then routes and their clients, as the sync screen does after a passed check.
        sync("syncClientes");
        sync("syncRotas");
    }

    @After
    public void stopStandIn() {
        StandIns.stopCompany();
    }

    /** Runs one SyncPresenter step of the sync screen, as its task does after a passed licence check. */
    private static void sync(String step) throws Exception {
        SincronizacaoActivity screen = Robolectric.buildActivity(SincronizacaoActivity.class).setup().get();
        Field field = SincronizacaoActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        SyncPresenter<?> presenter = (SyncPresenter<?>) field.get(screen);
        Preferences.saveVersion(new VersaoService().fetchVersion());
        SyncPresenter.class.getMethod(step).invoke(presenter);
        idle();
    }

    /** From the launcher (the login is kept), Menu › Pedidos › Rotas, as the user goes there. */
    private static RotasPedidoActivity openRoute() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity login = Robolectric.buildActivity(MainActivity.class, started(splash, MainActivity.class)).setup().get();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, started(login, MenuActivity.class)).setup().get();
        menu.findViewById(R.id.btnPedidos).performClick();
        Intent pedidos = shadowOf(menu).getNextStartedActivity();
        MenuPedidosActivity menuPedidos = Robolectric.buildActivity(MenuPedidosActivity.class, pedidos).setup().get();
        View rotas = menuPedidos.findViewById(R.id.btnRotas);
        assertEquals(View.VISIBLE, rotas.getVisibility());
        rotas.performClick();
        Intent intent = shadowOf(menuPedidos).getNextStartedActivity();
        RotasPedidoActivity screen = Robolectric.buildActivity(RotasPedidoActivity.class, intent).setup().get();
        idle();
        return screen;
    }

    /** The row at a position, scrolled into view. */
    private static View row(RotasPedidoActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Name and status shown by each row of the route list. */
    private static List<String> rows(RotasPedidoActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(screen, i);
            rows.add(((TextView) row.findViewById(R.id.razaosocial)).getText() + " "
                    + ((TextView) row.findViewById(R.id.status)).getText());
        }
        return rows;
    }

    /** Long-presses a row and picks an option of its menu. */
    private static void choose(RotasPedidoActivity screen, int position, String option) {
        row(screen, position).performLongClick();
        idle();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < options.getCount(); i++) {
            if (option.equals(options.getItemAtPosition(i))) {
                options.performItemClick(options.getAdapter().getView(i, null, options), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(option + " not offered");
    }

    /** Answers the latest confirmation dialog. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** An order of today for a customer (local id), as the order screen stores it. */
    private static Pedido pedido(int idCliente, int sincronizado) {
        return new Pedido(null, null, today("yyyy-MM-dd"), "09:00", null, null, null, null, "N", "C", today("yyyy-MM-dd"),
                0, "S", "N", 0.0, null, sincronizado, 1.0, 1.0, 0, 0.0, 10.0, idCliente, 1, 1, 2, "demo", 1, 1,
                null, 0.0, 0.0, null, null, "N");
    }

    /** An unsent visit of today for a customer (local id), as the visit screen stores it. */
    private static long visita(int idCliente, String motivo) {
        Visit visita = new Visit();
        visita.client = idCliente;
        visita.seller = 1;
        visita.date = today("yyyy-MM-dd");
        visita.time = "10:00";
        visita.reason = motivo;
        visita.extra = 0;
        return new VisitaDao().insert(visita);
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The route lists each customer with its status; a tap opens the last order (edit when
     * unsent, details when sent), the visit, or a new order; a forced GPS that is off stops the
     * new order with a question.
     */
    @Test
    public void todaysRoute() {
        long pedido = new PedidoMapper().insert(pedido(1, 0));
        long visita = visita(2, "Cobrança");
        // The same day a year ago lies outside the periodic route's current month.
        Pedido antigo = pedido(5, 1);
        antigo.setData((Integer.parseInt(today("yyyy")) - 1) + today("-MM-dd"));
        new PedidoMapper().insert(antigo);
        RotasPedidoActivity screen = openRoute();
        assertEquals("[Consumidor Final - 1 Realizado, Mercado Bom Preço Ltda - 2 Visitado, Empório Novo - 10 Pendente]",
                rows(screen).toString());

        row(screen, 0).performClick();
        Pedido aberto = Parcels.unwrap(started(screen, PedidosActivity.class).getParcelableExtra("pedido"));
        assertEquals(pedido, (long) aberto.getId());
        row(screen, 1).performClick();
        assertEquals(visita, started(screen, VisitaActivity.class).getIntExtra("idVisita", -1));
        row(screen, 2).performClick();
        assertEquals(5, started(screen, PedidosActivity.class).getIntExtra("idCliente", -1));

        Pedido enviado = (Pedido) new PedidoMapper().findById((int) pedido);
        enviado.setSincronizado(1);
        new PedidoMapper().update(enviado);
        row(screen, 0).performClick();
        started(screen, DetalhesPedidoActivity.class);

        Session.getUsuario().forceGps = "S";
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        row(screen, 2).performClick();
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("O seu GPS deve estar ativo para a realização do pedido, você quer ativá-lo?",
                message());
    }

    /**
     * Route branches: the menu switches to another route of the user's sellers, the search narrows
     * the list, and without the user's route flag Pedidos shows no Rotas.
     */
    @Test
    public void otherRouteSearchAndNoRouteFlag() {
        RotasPedidoActivity screen = openRoute();
        shadowOf(screen).clickMenuItem(R.id.chooseRota);
        idle();
        ListView rotas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Rota Litoral (todo dia)", rotas.getItemAtPosition(1).toString());
        rotas.performItemClick(rotas.getAdapter().getView(1, null, rotas), 1, 1);
        idle();
        assertEquals("[Padaria Pão Quente ME - 3 Pendente, José da Silva - 4 Pendente]", rows(screen).toString());
        screen.onQueryTextChange("silva");
        idle();
        assertEquals("[José da Silva - 4 Pendente]", rows(screen).toString());

        Session.getUsuario().useRoute = "N";
        MenuPedidosActivity semRota = Robolectric.buildActivity(MenuPedidosActivity.class).setup().get();
        assertEquals(View.GONE, semRota.findViewById(R.id.btnRotas).getVisibility());
    }

    /**
     * A visit saved from the route (time on the 24-hour clock) marks the customer Visitado; one
     * left without saving records nothing; a visit opens again for editing; the next Rotas sync
     * sends the visits with the customers' codes, marks them sent and keeps their local customer.
     */
    @Test
    public void registerViewEditVisit() throws Exception {
        String inicio = today("HH:mm");
        RotasPedidoActivity screen = openRoute();
        for (int position : new int[]{0, 2}) {
            choose(screen, position, "Realizar Visita");
            Intent intent = started(screen, VisitaActivity.class);
            VisitaActivity visita = Robolectric.buildActivity(VisitaActivity.class, intent).setup().get();
            assertEquals(today("dd/MM/yyyy"), ((EditText) visita.findViewById(R.id.edtData)).getText().toString());
            String hora = ((EditText) visita.findViewById(R.id.edtHora)).getText().toString();
            assertTrue(hora, hora.compareTo(inicio) >= 0 && hora.compareTo(today("HH:mm")) <= 0);
            ((EditText) visita.findViewById(R.id.edtMotivo)).setText("Apresentar catálogo " + position);
            shadowOf(visita).clickMenuItem(R.id.save);
            assertEquals("Salvo com sucesso!", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_OK, shadowOf(visita).getResultCode());
            shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
            idle();
        }
        choose(screen, 1, "Realizar Visita");
        VisitaActivity desistiu = Robolectric.buildActivity(VisitaActivity.class, started(screen, VisitaActivity.class)).setup().get();
        shadowOf(desistiu).clickMenuItem(android.R.id.home);
        assertTrue(desistiu.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(desistiu).getResultCode());
        assertEquals("[Consumidor Final - 1 Visitado, Mercado Bom Preço Ltda - 2 Pendente, Empório Novo - 10 Visitado]",
                rows(screen).toString());

        row(screen, 2).performClick();
        VisitaActivity aberta = Robolectric.buildActivity(VisitaActivity.class, started(screen, VisitaActivity.class)).setup().get();
        assertEquals("Empório Novo", ((EditText) aberta.findViewById(R.id.edtCliente)).getText().toString());
        EditText motivo = aberta.findViewById(R.id.edtMotivo);
        assertEquals("Apresentar catálogo 2", motivo.getText().toString());
        motivo.setText("Cliente fechado");
        shadowOf(aberta).clickMenuItem(R.id.save);

        sync("syncRotas");
        List<Map<String, Object>> enviadas = company.list("Visitas");
        assertEquals(2, enviadas.size());
        assertEquals(Arrays.asList(1, 10), Arrays.asList(enviadas.get(0).get("VT_CLIENTE"), enviadas.get(1).get("VT_CLIENTE")));
        assertEquals("Cliente fechado", enviadas.get(1).get("VT_MOTIVO"));
        assertEquals(0, new VisitaDao().queryList("SELECT * FROM visitas WHERE sincronizado = 0").size());
        assertEquals("[Consumidor Final - 1 Visitado, Mercado Bom Preço Ltda - 2 Pendente, Empório Novo - 10 Visitado]",
                rows(openRoute()).toString());
    }

    /**
     * The last visit is deleted only after "Sim"; the status goes back. "Realizar Pedido" on a
     * visited customer offers the same deletion before the order opens.
     */
    @Test
    public void deleteLastVisit() {
        visita(1, "Primeira");
        visita(1, "Segunda");
        visita(2, "Cobrança");
        RotasPedidoActivity screen = openRoute();

        choose(screen, 0, "Excluir última Visita");
        assertEquals("Tem certeza que deseja excluir a última visita?", message());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, new VisitaDao().findAll().size());

        choose(screen, 0, "Excluir última Visita");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Excluído com sucesso!", ShadowToast.getTextOfLatestToast());
        assertEquals("Primeira", ((Visit) new VisitaDao().findAll().get(0)).reason);
        assertEquals("Consumidor Final - 1 Visitado", rows(screen).get(0));
        choose(screen, 0, "Excluir última Visita");
        answer(DialogInterface.BUTTON_POSITIVE);

        choose(screen, 1, "Realizar Pedido");
        assertEquals("Deseja excluir a última visita?", message());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, started(screen, PedidosActivity.class).getIntExtra("idCliente", -1));

        assertEquals(0, new VisitaDao().findAll().size());
        assertEquals("[Consumidor Final - 1 Pendente, Mercado Bom Preço Ltda - 2 Pendente, Empório Novo - 10 Pendente]",
                rows(screen).toString());
    }

    /**
     * The indicators screen, which nothing opens, starts from its manifest entry with the
     * current month and the two before it, and reads the seller's goals of each chosen month.
     */
    @Test
    public void salesGoals() throws Exception {
        Calendar mes = Calendar.getInstance();
        String[] meses = new String[3];
        for (int i = 0; i < 3; i++) {
            meses[i] = new SimpleDateFormat("MMMM", new Locale("pt", "BR")).format(mes.getTime());
            Meta meta = new Meta();
            meta.anoMes = Integer.valueOf(new SimpleDateFormat("yyyyMM").format(mes.getTime()));
            meta.meta = i == 1 ? null : 1000.0 * (i + 1);
            meta.valor = 500.0;
            meta.idVendedor = 1;
            new MetaDao().insert(meta);
            mes.add(Calendar.MONTH, -1);
        }
        MyApplication.getInstance().getPackageManager().getActivityInfo(
                new ComponentName(MyApplication.getInstance(), IndicadoresActivity.class), 0);
        IndicadoresActivity screen = Robolectric.buildActivity(IndicadoresActivity.class).setup().get();
        Spinner spinner = screen.findViewById(R.id.spMes);
        assertEquals(3, spinner.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(meses[i].toLowerCase(), spinner.getItemAtPosition(i).toString().toLowerCase());
            spinner.setSelection(i);
            idle();
            assertEquals(i, spinner.getSelectedItemPosition());
        }
    }
}
