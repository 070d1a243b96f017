/*
 * Drives order creation as a user taps it, through the OrderState helpers. Each test builds a
 * logged-in, synced state, optionally after back-office edits to the company server's records, and
 * opens Pedidos › Incluir from the menu. It then picks a client and items and saves. Afterwards it
 * checks the stored order, its items, the stock reservation and the dialogs shown. Every picker
 * opened for a result must be closed with returnResult, or the order screen never sees the choice.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.model.dao.FilialProdutoDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.view.cadastros.FormaPagamentoActivity;
import br.com.brivora.mkmobile.view.cadastros.StatusActivity;
import br.com.brivora.mkmobile.view.cadastros.TransportadorasActivity;
import br.com.brivora.mkmobile.view.cadastros.VendedorActivity;
import br.com.brivora.mkmobile.view.login.MenuActivity;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static br.com.brivora.mkmobile.Launcher.press;
import static br.com.brivora.mkmobile.view.pedidos.OrderState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pedidos › Incluir, the order header, its pickers and the save.
 */
public class CriarPedidoTest extends AppTest {

    @Test
    public void createsAndSavesAnOrder() throws Exception {
        // loggedInAndSynced also clears the helpers' maps of requests and callers, so it must run
        // before any screen of the test is opened.
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();

        // Only the client is picked here, yet seller, payment form and carrier are filled, so
        // picking the client sets these three fields.
        pickClient(pedido, "Mercado Bom Preço Ltda");
        assertEquals("Carlos Souza", text(pedido, R.id.edtVendedor));
        assertEquals("Boleto 30/60", text(pedido, R.id.edtFormaPagamento));
        assertEquals("Transportes Rápido Ltda", text(pedido, R.id.edtTransportadora));
        addItem(pedido, "Óleo de Soja 900ml", "10");
        addItem(pedido, "Feijão Carioca 1kg", "4");
        // save clicks the menu item and idles, so the save, its toast and the screen's result have
        // all happened before the assertions.
        save(pedido);

        assertEquals("Pedido salvo com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pedido).getResultCode());
        List<Pedido> pedidos = new PedidoMapper().findAll();
        assertEquals(1, pedidos.size());
        Pedido salvo = pedidos.get(0);
        // A freshly saved order is stored with sincronizado 0.
        assertEquals(Integer.valueOf(0), salvo.getSincronizado());
        assertEquals("Mercado Bom Preço Ltda", salvo.getNomeCliente());
        assertEquals(Integer.valueOf(2), salvo.getIdFormaPagamento());
        List<PedidoProduto> itens = new PedidoProdutoMapper().findByPedidoId(salvo.getId());
        assertEquals(2, itens.size());
        // Items keep entry order: the oil, added first, is product 3, and the beans, added second,
        // get sequence 2.
        assertEquals(Integer.valueOf(3), itens.get(0).getIdProduto());
        assertEquals(Integer.valueOf(2), itens.get(1).getIdSequencia());
        // The oil's temporary stock at branch 1 is read after the save, so it reflects the 10
        // units just ordered.
        assertEquals(70.0, new FilialProdutoDao().findByProductAndBranch(3, 1).estoqueTemporario, 0.001);
        // A successful save clears the draft kept in Preferences, so a later menu start reopens
        // nothing.
        assertNull(Preferences.getPedido().pedido);
    }

    @Test
    public void pickersReturnTheirChoice() throws Exception {
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");

        // The click starts the picker for a result; next records the order screen as its caller so
        // pick can return the result there.
        pedido.findViewById(R.id.btnConsultaFormasPagamento).performClick();
        pick(pedido, next(pedido, FormaPagamentoActivity.class), "À vista");
        pedido.findViewById(R.id.btnConsultaTransportadoras).performClick();
        pick(pedido, next(pedido, TransportadorasActivity.class), "Retira no local");
        pedido.findViewById(R.id.btnConsultaVendedores).performClick();
        pick(pedido, next(pedido, VendedorActivity.class), "Ana Lima");
        pedido.findViewById(R.id.btnConsultaStatus).performClick();
        pick(pedido, next(pedido, StatusActivity.class), "Pendente");

        assertEquals("À vista", text(pedido, R.id.edtFormaPagamento));
        assertEquals("Retira no local", text(pedido, R.id.edtTransportadora));
        assertEquals("Ana Lima", text(pedido, R.id.edtVendedor));
        assertEquals("Pendente", text(pedido, R.id.edtStatus));
        addItem(pedido, "Arroz Tipo 1 5kg", "2");
        save(pedido);
        // Only one order exists, so the first of findAll is the one just saved.
        Pedido salvo = (Pedido) new PedidoMapper().findAll().get(0);
        // The stored id follows the pick, not the client's default: payment 1 for À vista here,
        // against 2 for the default Boleto 30/60 in createsAndSavesAnOrder.
        assertEquals(Integer.valueOf(1), salvo.getIdFormaPagamento());
        assertEquals(Integer.valueOf(2), salvo.getIdTransportadora());
        assertEquals(Integer.valueOf(2), salvo.getIdVendedor());
        assertEquals(Integer.valueOf(1), salvo.getIdStatus());
    }

    @Test
    public void warnsOfMonitoredOverdueAndBlockedClientsAndRefusesBlocked() throws Exception {
        // Before the sync, client 2 (Mercado Bom Preço) gets situation 2 and client 4 (José da
        // Silva) situation 3, each with the reason that its dialog quotes below.
        loggedInAndSynced(office -> {
            change(office, "Clientes", 2, "CL_SITUACAO", 2);
            change(office, "Clientes", 2, "CL_SITUACAODESC", "Em análise");
            change(office, "Clientes", 4, "CL_SITUACAO", 3);
            change(office, "Clientes", 4, "CL_SITUACAODESC", "Cheque devolvido");
        });
        PedidosActivity pedido = newOrderFromMenu();

        pickClient(pedido, "Mercado Bom Preço Ltda");
        assertEquals("O cliente selecionado está sendo monitorado!\nMOTIVO: Em análise", dialogMessage());
        // Padaria's record is not edited, yet it warns of open receivables, so that warning comes
        // from data already synced for it.
        pickClient(pedido, "Padaria Pão Quente ME");
        assertEquals("O cliente selecionado tem contas a receber em aberto!", dialogMessage());
        // Picking the blocked client only shows a dialog; the refusal itself comes at save time.
        pickClient(pedido, "José da Silva");
        assertEquals("O Pedido não poderá ser efetuado para este cliente!\nMOTIVO: Cheque devolvido", dialogMessage());
        addItem(pedido, "Arroz Tipo 1 5kg", "1");
        save(pedido);

        // Even with an item present, the blocked client's order is refused on save and nothing is
        // stored.
        assertEquals("Cliente Bloqueado", dialogMessage());
        assertEquals(0, new PedidoMapper().findAll().size());
    }

    @Test
    public void creditLimitPassedOrExpiredIsShownOnSave() throws Exception {
        // LIMITE_CRED set to S turns the credit check on. Mercado gets a limit of 300, and José a
        // controlled limit of 5000 whose validity is already past.
        loggedInAndSynced(office -> {
            change(office, "ParametrosEspecificos", 1, "LIMITE_CRED", "S");
            change(office, "Clientes", 2, "CL_LIMITECRED", 300.0);
            change(office, "Clientes", 4, "CL_CONTROLALIMITE", "S");
            change(office, "Clientes", 4, "CL_LIMITECRED", 5000.0);
            change(office, "Clientes", 4, "CL_VALIDADECRED", "2020-01-31T00:00:00");
        });
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        addItem(pedido, "Óleo de Soja 900ml", "10");
        save(pedido);
        // 76.54 of this order and 249.00 of open receivables pass the limit of 300
        assertTrue(dialogMessage(), dialogMessage().startsWith("Limite de crédito ultrapassado!\nLimite: 300"));
        // The negative button abandons the save.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, new PedidoMapper().findAll().size());

        // A new order screen is opened from the menu for the second client instead of reusing the
        // first.
        pedido = newOrderFromMenu();
        pickClient(pedido, "José da Silva");
        addItem(pedido, "Arroz Tipo 1 5kg", "1");
        save(pedido);
        assertEquals("Limite de crédito vencido em 31/01/2020", dialogMessage());
        // An expired limit only warns: the positive button goes on with the save.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Pedido salvo com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new PedidoMapper().findAll().size());
    }

    @Test
    public void refusesOrderWithoutItemsOrRequiredFields() throws Exception {
        // The company server is kept so that a carrier can be deleted mid-test.
        CompanyServer office = loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        save(pedido);
        assertEquals("Pedido sem produtos!", dialogMessage());

        // the order is left as a draft and its carrier is removed at the office before the next start
        addItem(pedido, "Arroz Tipo 1 5kg", "1");
        // Deleting carrier 1 and running a general sync leaves the draft with a carrier that no
        // longer exists, and the reopened screen shows the field empty.
        office.delete("Transportadoras", 1);
        ScreensState.sync().syncGeral();
        // A fresh menu start opens the kept draft on its own, so next finds the order screen
        // without any tap.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        pedido = next(menu, PedidosActivity.class);
        assertEquals("", text(pedido, R.id.edtTransportadora));
        save(pedido);
        assertEquals("Campos obrigatórios (*) não informados", dialogMessage());
        // Neither refused save stored an order.
        assertEquals(0, new PedidoMapper().findAll().size());
    }

    /**
     * Taps the row showing the given text in the picker's list, then returns the picker's result
     * to the order screen; returnResult fails if the picker did not finish.
     */
    private static void pick(Activity pedido, Activity picker, String shown) {
        tapRow(list(picker), shown);
        returnResult(pedido, picker);
    }
}
