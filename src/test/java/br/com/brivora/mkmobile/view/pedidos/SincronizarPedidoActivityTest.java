/*
 * Tests sending orders to a local server, from the Sincronizar screen and through the per-order
 * send. Setup starts the server, logs in, and syncs customers and products, then makes AsyncTasks
 * run at once on the calling thread so a test can assert straight after a click. pedidoSalvo
 * writes an unsent order with one item directly to the local database. One test follows the screen
 * from the confirmation dialog to the licence refusal. The others call
 * PedidoEnvioService.enviarPedido and check the local sincronizado flag together with the records
 * the server holds.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.StandIns;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.service.PedidoEnvioService;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenter;
import br.com.brivora.mkmobile.presenter.sincronizacao.SyncPresenterTest;
import br.com.brivora.mkmobile.view.sincronizacao.SincronizacaoActivity;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Send orders: from the Pedidos › Sincronizar screen (ends in the licence refusal), and behind
 * the check the step the task runs per order, PedidoEnvioService.enviarPedido.
 */
public class SincronizarPedidoActivityTest extends AppTest {

    /**
     * Read by the tests to list and fetch the records the server received.
     */
    private CompanyServer server;

    @Before
    public void loggedInWithCustomersAndProducts() throws Exception {
        // Started first because the login and the two syncs below talk to it.
        server = StandIns.company();
        ScreensState.afterLicence("demo", "demo123", true);
        SyncPresenter<SincronizacaoActivity> sync = new SyncPresenter<>(Robolectric.buildActivity(SincronizacaoActivity.class).setup().get());
        sync.syncClientes();
        sync.syncProdutos();
        // From here on, AsyncTask work runs inline on the thread that starts it, so the screen's
        // send finishes inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        StandIns.stopCompany();
    }

    /**
     * An order as the order screen saves it (PedidosPresenter.savePedido): one item.
     */
    private static Pedido pedidoSalvo(Cliente cliente, int produto, double quantidade, double preco) {
        Pedido p = new Pedido();
        p.setData("2024-03-04");
        p.setHora("10:00");
        p.setDesconto(0d);
        // Order total is quantity times price, e.g. 2 × 24.9 = 49.8.
        p.setValorTotal(quantidade * preco);
        p.setPedidoExterno("");
        p.setObservacao("");
        p.setObservacaoNf("");
        p.setIdStatus(0);
        p.setTransfer("N");
        p.setValorComissao(0d);
        p.setTotalItens(1d);
        p.setSomaQuantidades(quantidade);
        p.setPesoLiquido(0d);
        p.setPesoBruto(0d);
        p.setIdCliente(cliente.getId());
        p.setIdFormaPagamento(1);
        p.setIdTransportadora(1);
        p.setNomeCliente(cliente.getNome());
        p.setFrete("Sem frete");
        p.setIdVendedor(2);
        p.setIdFilial(1);
        p.setUsuario("demo");
        p.setIdMasterKey(1);
        p.setSelecionado(1);
        // 0 marks the order as not sent; the tests check it flips to 1 only on a successful send.
        p.setSincronizado(0);
        p.setMovel("S");
        // A fresh random id per order, so two saved orders never share it.
        p.setVerificacaoID(java.util.UUID.randomUUID().toString());
        p.setOrcamento("N");
        p.setNaoCalculaSt("S");
        p.setPrevisaoEntrega("2024-03-08 00:00:00");
        PedidoMapper pedidos = new PedidoMapper();
        pedidos.insert(p);
        // Re-read the row with the highest id to learn the id the insert generated; this relies on
        // no other order being inserted in between.
        p = (Pedido) pedidos.findFirst("SELECT * FROM pedidos WHERE id = (SELECT MAX (id) FROM pedidos)");

        PedidoProduto item = new PedidoProduto();
        item.setIdPedido(p.getId());
        // The item points at the order's local id in both fields.
        item.setIdPedidoMasterKey(p.getId());
        item.setIdSequencia(1);
        item.setIdProduto(produto);
        item.setIdTabelaPreco(1);
        item.setQuantidade(quantidade);
        item.setQtdUnitaria(quantidade);
        item.setQtdEmbalagem(0d);
        item.setValorUnitario(preco);
        item.setValorDesconto(0d);
        item.setPercDesconto(0d);
        item.setValorTotal(quantidade * preco);
        item.setValorFlex(-2d);
        new PedidoProdutoMapper().insertWithGrades(item);
        return p;
    }

    private static String message(Dialog dialog) {
        // Reads the standard message view of a dialog, which is where AlertDialog puts its text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void sendingFromTheScreenEndsInTheLicenceRefusalAndSendsNothing() throws Exception {
        StandIns.license();
        // The customer with master key 2 arrived with the customer sync in setup.
        Cliente cliente = new ClienteDao().findByIdMasterKey(2);
        Pedido pedido = pedidoSalvo(cliente, 1, 2, 24.9);
        SincronizarPedidoActivity activity = Robolectric.buildActivity(SincronizarPedidoActivity.class).setup().get();
        // Runs the work the screen posted on start so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Built with String.format, so the expected value uses the default locale's decimal
        // separator; 2 × 24.9 = 49.8 is the single order's total.
        assertEquals(String.format("%.2f", 49.8), ((TextView) list.getChildAt(0).findViewById(R.id.valorSincPedido)).getText().toString());

        activity.findViewById(R.id.fab).performClick();
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Você quer sincronizar 1 pedido(s) selecionado(s) no total de R$ " + String.format("%.2f", 49.8) + " ?", message(confirmation));
        // Accepting starts the send; idling runs the results it posted back to the main thread.
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sem licença disponível!", message(ShadowDialog.getLatestDialog()));
        // After the refusal the order is still marked unsent.
        assertEquals(Integer.valueOf(0), ((Pedido) new PedidoMapper().findById(pedido.getId())).getSincronizado());
        // One record is what the server held before the test, so no order reached it.
        assertEquals(1, server.list("PedidoVo").size());
    }

    @Test
    public void anOrderOfACustomerNotYetSentIsHeldBack() throws Exception {
        ClienteDao clientes = new ClienteDao();
        // The new customer is only inserted locally and never sent, so its order cannot be sent
        // yet.
        long novo = clientes.insert(SyncPresenterTest.novoCliente("Cliente Novo", 1));
        Pedido pedido = pedidoSalvo((Cliente) clientes.findById((int) novo), 1, 1, 24.9);
        SincronizarPedidoActivity activity = Robolectric.buildActivity(SincronizarPedidoActivity.class).setup().get();

        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The message ends with the local id of each held-back order, here the single one.
        assertEquals("O(s) pedido(s) a seguir são de cliente(s) ainda não sincronizados : " + pedido.getId(), message(ShadowDialog.getLatestDialog()));
    }

    /**
     * Behind the check: the task sends each order with PedidoEnvioService.
     */
    @Test
    public void aSentOrderGetsItsServerCodeAndComesBackInTheHistory() throws Exception {
        Cliente cliente = new ClienteDao().findByIdMasterKey(3);
        Pedido pedido = pedidoSalvo(cliente, 2, 4, 8.5);
        PedidoProdutoMapper itens = new PedidoProdutoMapper();
        PedidoProduto item = itens.findByPedidoId(pedido.getId()).get(0);
        item.setValorDesconto(2d);
        item.setDescontoEscalonado(1d);
        // The stored item now carries a discount of 2 and a scaled discount of 1 before sending.
        itens.updateWithGrades(item);

        // An empty string means the server accepted the order; a refusal returns its message
        // instead, as in the last test.
        assertEquals("", new PedidoEnvioService().enviarPedido(pedido));
        // The scaled discount is added to what is sent, not to the stored item.
        assertEquals(2d, itens.findByPedidoId(pedido.getId()).get(0).getValorDesconto(), 0);

        Pedido enviado = (Pedido) new PedidoMapper().findById(pedido.getId());
        assertEquals(Integer.valueOf(1), enviado.getSincronizado());
        // The local order now carries the server's code, 2, which is also the key of its record on
        // the server.
        assertEquals(Integer.valueOf(2), enviado.getIdMasterKey());
        Map<String, Object> noServidor = server.get("PedidoVo", 2);
        assertEquals(3, ((Number) ((Map<?, ?>) noServidor.get("PEDIDO")).get("PE_CLIENTE")).intValue());
        // The stored delivery forecast "2024-03-08 00:00:00" reaches the server as the date alone.
        assertEquals("2024-03-08", ((Map<?, ?>) noServidor.get("PEDIDO")).get("PE_PREVENTR"));

        // The history sync pulls the sent order back from the server.
        new SyncPresenter<>(Robolectric.buildActivity(SincronizacaoActivity.class).setup().get()).syncHistorico();

        // The order pulled back sits at local id 2 and points at the same local customer.
        Pedido historico = (Pedido) new PedidoMapper().findById(2);
        assertEquals(cliente.getId(), historico.getIdCliente());
        assertEquals(Integer.valueOf(1), historico.getSincronizado());
        assertEquals(2, SyncPresenterTest.count("pedidos"));
        // Two orders and two items: the one saved here and its copy from the history.
        assertEquals(2, SyncPresenterTest.count("pedidoProdutos"));
    }

    @Test
    public void anOrderRejectedOrNotReachingTheServerStaysUnsent() throws Exception {
        // Quantity 0 makes item 1 invalid on the server.
        Pedido pedido = pedidoSalvo(new ClienteDao().findByIdMasterKey(2), 1, 0, 24.9);

        assertEquals("Item 1: quantidade inválida.", new PedidoEnvioService().enviarPedido(pedido));
        assertEquals(Integer.valueOf(0), ((Pedido) new PedidoMapper().findById(pedido.getId())).getSincronizado());
        // Still the one record held before the test, so the refused order was not stored.
        assertEquals(1, server.list("PedidoVo").size());

        // With the server down, the send throws IOException instead of returning a message.
        StandIns.stopCompany();
        try {
            new PedidoEnvioService().enviarPedido(pedido);
            fail();
        } catch (java.io.IOException e) {
            // the task shows its message
        }
        // A failed connection also leaves the order unsent.
        assertEquals(Integer.valueOf(0), ((Pedido) new PedidoMapper().findById(pedido.getId())).getSincronizado());
    }
}
