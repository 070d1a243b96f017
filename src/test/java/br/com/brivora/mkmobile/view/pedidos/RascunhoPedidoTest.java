/*
 * Checks the draft cycle. Items added to an open order are kept in Preferences, and a new menu
 * start reopens the order screen with the same client and items. Back asks before discarding: the
 * negative answer keeps the screen open. The positive answer closes it, clears the draft and
 * leaves no saved order.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.view.login.MenuActivity;
import br.com.rksoftware.mastermobile.R;

import static br.com.brivora.mkmobile.Launcher.press;
import static br.com.brivora.mkmobile.view.pedidos.OrderState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * An order left open is kept as a draft, reopened at the next start and discarded on Back.
 */
public class RascunhoPedidoTest extends AppTest {

    @Test
    public void draftIsReopenedAtNextStartAndDiscardedOnBack() throws Exception {
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Padaria Pão Quente ME");
        addItem(pedido, "Óleo de Soja 900ml", "10");
        addItem(pedido, "Arroz Tipo 1 5kg", "3");
        // Each confirmed item goes into the draft at once, with no save.
        assertEquals(2, Preferences.getPedido().itens.size());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu start opens the order screen by itself.
        pedido = next(menu, PedidosActivity.class);
        assertEquals("Padaria Pão Quente ME", text(pedido, R.id.edtCliente));
        assertEquals(2, rowCount(list(pedido)));

        pedido.onBackPressed();
        assertEquals("O pedido atual não será salvo", dialogMessage());
        // The negative answer keeps the order open.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(pedido.isFinishing());
        pedido.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pedido.isFinishing());
        // Discarding clears the draft and writes nothing to the order table.
        assertNull(Preferences.getPedido().pedido);
        assertEquals(0, new PedidoMapper().findAll().size());
    }
}
