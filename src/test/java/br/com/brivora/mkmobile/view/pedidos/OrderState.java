package br.com.brivora.mkmobile.view.pedidos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Consumer;

import br.com.brivora.mkmobile.Launcher;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.brivora.mkmobile.view.cadastros.ProdutosActivity;
import br.com.brivora.mkmobile.view.login.MenuActivity;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static br.com.brivora.mkmobile.Launcher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order-job test helpers. The state a passed licence and login of `demo` leave is built with the
 * app's own services against the company stand-in (the login steps that follow the licence
 * check, then a general sync); the screens are driven as a user taps them.
 */
final class OrderState {

    private static final Map<Activity, Intent> requests = new IdentityHashMap<>();

    static CompanyServer loggedInAndSynced() throws Exception {
        return loggedInAndSynced(company -> { });
    }

    /** As above, after the back office changed the company's data. */
    static CompanyServer loggedInAndSynced(Consumer<CompanyServer> backOffice) throws Exception {
        requests.clear();
        callers.clear();
        return ScreensState.loggedInAndSynced(backOffice);
    }

    /** The back office changes one field of a record. */
    static void change(CompanyServer company, String kind, Object key, String field, Object value) {
        Map<String, Object> record = company.get(kind, key);
        record.put(field, value);
        company.put(kind, record);
    }

    /** The message of the dialog on screen. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("the dialog is not showing", dialog.isShowing());
        return Launcher.message(dialog);
    }

    static PedidosActivity newOrderFromMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnPedidos).performClick();
        MenuPedidosActivity pedidos = next(menu, MenuPedidosActivity.class);
        pedidos.findViewById(R.id.btnIncluir).performClick();
        return next(pedidos, PedidosActivity.class);
    }

    static void pickClient(PedidosActivity pedido, String nome) {
        pedido.findViewById(R.id.btnConsultaClientes).performClick();
        ListaClientesActivity clientes = next(pedido, ListaClientesActivity.class);
        tapRow(list(clientes), nome);
        returnResult(pedido, clientes);
    }

    /** Produtos tab FAB, then the product's row: the item entry screen it opens. */
    static ProdutoPedidoActivity openProduct(PedidosActivity pedido, String descricao) {
        pedido.findViewById(R.id.fab).performClick();
        ProdutosActivity produtos = next(pedido, ProdutosActivity.class);
        tapRow(list(produtos), descricao);
        return next(produtos, ProdutoPedidoActivity.class);
    }

    /** "Concluir" on the item screen, its result going back (through the product list, if that opened it). */
    static void confirmItem(PedidosActivity pedido, ProdutoPedidoActivity item) {
        shadowOf(item).clickMenuItem(R.id.add);
        idle();
        Activity caller = callerOf(item);
        returnResult(caller, item);
        if (caller != pedido) returnResult(pedido, caller);
    }

    static void addItem(PedidosActivity pedido, String descricao, String quantidade) {
        ProdutoPedidoActivity item = openProduct(pedido, descricao);
        type(item, R.id.edtQuantidade, quantidade);
        confirmItem(pedido, item);
    }

    /** An order placed through Pedidos › Incluir. */
    static void placeOrder(String cliente, String produto, String quantidade) {
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, cliente);
        addItem(pedido, produto, quantidade);
        save(pedido);
        if (!pedido.isFinishing()) {
            // the client's last order has other items: "Salvar" without them
            ItensUltimoPedidoActivity ultimo = next(pedido, ItensUltimoPedidoActivity.class);
            ultimo.findViewById(R.id.btnSave).performClick();
            returnResult(pedido, ultimo);
        }
        assertTrue("the order was not saved", pedido.isFinishing());
    }

    static ConsultaPedidosActivity browseOrdersFromMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnPedidos).performClick();
        MenuPedidosActivity pedidos = next(menu, MenuPedidosActivity.class);
        pedidos.findViewById(R.id.btnConsultar).performClick();
        return next(pedidos, ConsultaPedidosActivity.class);
    }

    static void save(PedidosActivity pedido) {
        shadowOf(pedido).clickMenuItem(R.id.save);
        idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The screen the last tap opened, started with that tap's intent (and its caller, when it was
     * started for a result).
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen was opened", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent);
        if (started.requestCode >= 0) {
            shadowOf(controller.get()).setCallingActivity(from.getComponentName());
            requests.put(controller.get(), started.intent);
            callers.put(controller.get(), from);
        }
        T screen = controller.setup().get();
        idle();
        return screen;
    }

    private static final Map<Activity, Activity> callers = new IdentityHashMap<>();

    static Activity callerOf(Activity screen) {
        return callers.get(screen);
    }

    /** Hands the result a screen finished with back to the screen that opened it. */
    static void returnResult(Activity caller, Activity screen) {
        assertTrue(screen.getClass().getSimpleName() + " did not close", screen.isFinishing());
        shadowOf(caller).receiveResult(requests.remove(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** Taps the row showing the given text. */
    static void tapRow(RecyclerView list, String shown) {
        row(list, shown).performClick();
        idle();
    }

    static void longPressRow(RecyclerView list, String shown) {
        row(list, shown).performLongClick();
        idle();
    }

    /** Types into a field of the list's row at the given position. */
    static void typeInRow(RecyclerView list, int position, int id, String text) {
        layOut(list);
        ((EditText) list.getChildAt(position).findViewById(id)).setText(text);
        idle();
    }

    static int rowCount(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
    }

    /** The row showing the given text. */
    static View row(RecyclerView list, String shown) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), shown)) return list.getChildAt(i);
        }
        fail("no row shows " + shown);
        return null;
    }

    private static boolean shows(View view, String shown) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), shown)) return true;
            }
        }
        return false;
    }
}
