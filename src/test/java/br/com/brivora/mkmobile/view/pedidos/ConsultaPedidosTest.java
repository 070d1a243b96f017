/*
 * Tests the order browser reached from the menu, built on the OrderState helpers that log in, sync
 * and place orders. funnel picks a list filter from the funnel menu's dialog by its label and is
 * package-visible so other tests can reuse it. openFilter opens the filter dialog from the
 * floating button, and filterJanuary with pickDate sets a period through successive
 * DatePickerDialogs. Each step is followed by idle so that dialogs and the list update before the
 * next read. tapPdf and installPdfViewer cover the PDF export with and without an app that can
 * view it.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.Launcher;
import br.com.brivora.mkmobile.presenter.login.ScreensState;
import br.com.brivora.mkmobile.model.dao.FilialProdutoDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.rksoftware.mastermobile.R;
import stubs.companyserver.CompanyServer;

import static br.com.brivora.mkmobile.Launcher.press;
import static br.com.brivora.mkmobile.Launcher.idle;
import static br.com.brivora.mkmobile.view.pedidos.OrderState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pedidos › Consultar.
 */
public class ConsultaPedidosTest extends AppTest {

    @Test
    public void listsOrdersByFunnelAndFilterWithTotals() throws Exception {
        loggedInAndSynced();
        ScreensState.sync().syncHistorico();
        placeOrder("Mercado Bom Preço Ltda", "Óleo de Soja 900ml", "10");
        placeOrder("José da Silva", "Óleo de Soja 900ml", "2");
        ConsultaPedidosActivity consulta = browseOrdersFromMenu();
        // The list is empty on opening; rows appear only once a funnel option is chosen.
        assertEquals(0, rowCount(list(consulta)));

        funnel(consulta, "Todos");
        assertEquals(3, rowCount(list(consulta)));
        // 249.00 sent; 76.54 (SP) and 16.30 (MG) unsent, ST included; 50 + 9 + 1.8 kg
        assertEquals("R$ 341,84", text(consulta, R.id.soma));
        assertEquals("60,80 KG", text(consulta, R.id.peso));
        // Não sincronizados keeps the two placed orders. Sincronizados keeps only the history
        // order, whose totals alone are R$ 249,00 and 50,00 KG.
        funnel(consulta, "Não sincronizados");
        assertEquals(2, rowCount(list(consulta)));
        funnel(consulta, "Sincronizados");
        assertEquals(1, rowCount(list(consulta)));
        assertEquals("R$ 249,00", text(consulta, R.id.soma));
        assertEquals("50,00 KG", text(consulta, R.id.peso));

        funnel(consulta, "Todos");
        Dialog filtro = openFilter(consulta);
        filtro.findViewById(R.id.btnConsultaClientes).performClick();
        // The client is picked in the client list, and the pick is returned to the consulta as an
        // activity result.
        ListaClientesActivity clientes = next(consulta, ListaClientesActivity.class);
        tapRow(list(clientes), "Mercado Bom Preço Ltda");
        returnResult(consulta, clientes);
        // January 2023 matches none of this client's orders, so the list and the total drop to
        // zero.
        filterJanuary(filtro, 2023);
        assertEquals(0, rowCount(list(consulta)));
        assertEquals("R$ 0,00", text(consulta, R.id.soma));

        filtro = openFilter(consulta);
        // Reopening the dialog keeps the chosen client, so only the period changes.
        assertEquals("Mercado Bom Preço Ltda", ((TextView) filtro.findViewById(R.id.edtCliente)).getText().toString());
        // January 2024 leaves one row, the R$ 249,00 order.
        filterJanuary(filtro, 2024);
        assertEquals(1, rowCount(list(consulta)));
        assertEquals("R$ 249,00", text(consulta, R.id.soma));
    }

    @Test
    public void unsentOrderOpensForEditingAndSentOneForViewing() throws Exception {
        loggedInAndSynced();
        ScreensState.sync().syncHistorico();
        placeOrder("Mercado Bom Preço Ltda", "Óleo de Soja 900ml", "10");
        // Reads the unsent order from the database so its id can be used to find its row.
        Pedido unsent = (Pedido) new PedidoMapper().findFirst("SELECT * FROM pedidos WHERE sincronizado = 0");
        ConsultaPedidosActivity consulta = browseOrdersFromMenu();
        funnel(consulta, "Todos");

        // Rows are found by a text they show, here the unsent order's id.
        tapRow(list(consulta), String.valueOf(unsent.getId()));
        // The unsent order opens in PedidosActivity for editing, with its client and its one item
        // loaded.
        PedidosActivity pedido = next(consulta, PedidosActivity.class);
        assertEquals("Mercado Bom Preço Ltda", text(pedido, R.id.edtCliente));
        assertEquals(1, rowCount(list(pedido)));
        addItem(pedido, "Feijão Carioca 1kg", "4");
        save(pedido);
        assertEquals("Pedido salvo com sucesso", ShadowToast.getTextOfLatestToast());
        // Saving the edit updates the order in place: there are still two orders, and the edited
        // one now has two items.
        assertEquals(2, new PedidoMapper().findAll().size());
        assertEquals(2, new PedidoProdutoMapper().findByPedidoId(unsent.getId()).size());

        // The row showing 1 is the synced order. It opens for viewing in DetalhesPedidoActivity
        // with its stored client, carrier, payment, delivery date and total.
        tapRow(list(consulta), "1");
        DetalhesPedidoActivity detalhes = next(consulta, DetalhesPedidoActivity.class);
        assertEquals("Mercado Bom Preço Ltda", text(detalhes, R.id.nomeCliente));
        assertEquals("Transportes Rápido Ltda", text(detalhes, R.id.nomeTransportadora));
        assertEquals("Boleto 30/60", text(detalhes, R.id.formaPagamento));
        assertEquals("05/01/2024", text(detalhes, R.id.dataEntrega));
        assertEquals("249,00", text(detalhes, R.id.valorTotal));
        assertEquals(1, rowCount(list(detalhes)));
        assertNotNull(row(list(detalhes), "Arroz Tipo 1 5kg"));
    }

    @Test
    public void editingAsksForGpsWhenTheUserMustHaveIt() throws Exception {
        CompanyServer office = loggedInAndSynced();
        placeOrder("Mercado Bom Preço Ltda", "Óleo de Soja 900ml", "10");
        // Sets US_FORCAGPS to S for demo on the company side, and syncGeral then pulls the change
        // into the app.
        change(office, "Usuario", "demo", "US_FORCAGPS", "S");
        ScreensState.sync().syncGeral();
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, saving must stop at the prompt to enable it and leave the
        // editor open.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ConsultaPedidosActivity consulta = browseOrdersFromMenu();
        funnel(consulta, "Não sincronizados");

        tapRow(list(consulta), "Mercado Bom Preço Ltda");
        PedidosActivity pedido = next(consulta, PedidosActivity.class);
        save(pedido);
        assertEquals("O seu GPS deve estar ativo para a realização do pedido, você quer ativá-lo?", dialogMessage());
        assertEquals(false, pedido.isFinishing());
    }

    @Test
    public void deletesSelectedUnsentOrdersReturningTheirStock() throws Exception {
        loggedInAndSynced();
        ScreensState.sync().syncHistorico();
        placeOrder("Mercado Bom Preço Ltda", "Óleo de Soja 900ml", "10");
        placeOrder("José da Silva", "Arroz Tipo 1 5kg", "2");
        // Baseline before deleting: product 3 in branch 1 has a temporary stock of 70.
        assertEquals(70.0, new FilialProdutoDao().findByProductAndBranch(3, 1).estoqueTemporario, 0.0);
        ConsultaPedidosActivity consulta = browseOrdersFromMenu();
        funnel(consulta, "Todos");

        // Long-pressing the sent order starts no selection, as the null actionMode shows, while
        // the two unsent rows can be selected.
        longPressRow(list(consulta), "1");
        assertNull("a sent order was selected", consulta.actionMode);
        longPressRow(list(consulta), "Mercado Bom Preço Ltda");
        longPressRow(list(consulta), "José da Silva");
        assertEquals("2 pedido(s) selecionado(s)", consulta.actionMode.getTitle());
        // Delete runs from the action mode menu and asks for confirmation before removing
        // anything.
        consulta.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        idle();
        assertEquals("O pedido será excluído", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);

        // After confirming, both unsent orders are gone, and only the sent row and record remain.
        // The temporary stock rises again, with product 3 going from 70 to 80.
        assertEquals("2 pedido(s) excluído(s) com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rowCount(list(consulta)));
        assertEquals(1, new PedidoMapper().findAll().size());
        assertEquals(80.0, new FilialProdutoDao().findByProductAndBranch(3, 1).estoqueTemporario, 0.0);
        assertEquals(120.0, new FilialProdutoDao().findByProductAndBranch(1, 1).estoqueTemporario, 0.0);
    }

    @Test
    @Config(shadows = ShadowPdfDocumentText.class)
    public void exportsOrderAsPdfAndOffersItToAViewer() throws Exception {
        loggedInAndSynced();
        PedidosActivity novo = newOrderFromMenu();
        pickClient(novo, "Mercado Bom Preço Ltda");
        addItem(novo, "Óleo de Soja 900ml", "10");
        addItem(novo, "Feijão Carioca 1kg", "4");
        save(novo);
        Pedido pedido = (Pedido) new PedidoMapper().findAll().get(0);
        // AsyncTasks run at once on the calling thread, so the PDF is written before tapPdf
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With checkActivities on, starting an activity that nothing resolves throws, and that
        // drives the no-viewer message below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ConsultaPedidosActivity consulta = browseOrdersFromMenu();
        funnel(consulta, "Todos");

        tapPdf(consulta, "Mercado Bom Preço Ltda");
        // Before a viewer is installed, the tap ends in this alert.
        assertEquals("Nenhum aplicativo leitor de PDF foi encontrado", dialogMessage());

        installPdfViewer();
        tapPdf(consulta, "Mercado Bom Preço Ltda");
        // With a viewer installed, an ACTION_VIEW intent with the PDF type is started, and the
        // file is named after the order id.
        Intent viewer = shadowOf(consulta).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(pedido.getId() + ".pdf", viewer.getData().getLastPathSegment());
        // The viewer reads the PDF through the app's FileProvider
        String pdf = new String(Launcher.received(viewer.getData()), StandardCharsets.UTF_8);
        assertTrue(pdf.startsWith("%PDF"));
        // Each text must appear in the PDF: the header name, the order number, the client, both
        // products, and the label Total do pedido followed on the next line by the total the
        // editor showed.
        for (String shown : new String[]{"Distribuidora Demo", "PEDIDO Nº " + pedido.getId(), "Mercado Bom Preço Ltda",
                "Óleo de Soja 900ml", "Feijão Carioca 1kg", "Total do pedido\n" + text(novo, R.id.edtValorTotal)}) {
            assertTrue(shown + " is not in the PDF", pdf.contains(shown));
        }
    }

    /**
     * Registers an activity whose filter accepts ACTION_VIEW in the default category for
     * application/pdf, matching the viewer intent so that the intent resolves.
     */
    private static void installPdfViewer() {
        ComponentName leitor = new ComponentName("com.example.pdf", "com.example.pdf.Leitor");
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW);
        pdf.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            pdf.addDataType("application/pdf");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(leitor);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(leitor, pdf);
    }

    /**
     * Clicks the PDF button inside the row found by its shown text, then idles so the export and
     * any alert or started activity are in place.
     */
    private static void tapPdf(ConsultaPedidosActivity consulta, String shown) {
        row(list(consulta), shown).findViewById(R.id.btnPdf).performClick();
        idle();
    }

    /**
     * Opens the funnel menu, scans the dialog's list adapter for the exact label, and clicks that
     * position with a newly built row view. The idle after each step lets the dialog open and the
     * list refilter.
     */
    static void funnel(ConsultaPedidosActivity consulta, String escolha) {
        shadowOf(consulta).clickMenuItem(R.id.funnel);
        idle();
        ListView opcoes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < opcoes.getAdapter().getCount(); i++) {
            if (opcoes.getAdapter().getItem(i).equals(escolha)) {
                opcoes.performItemClick(opcoes.getAdapter().getView(i, null, opcoes), i, i);
                idle();
                return;
            }
        }
        // An unknown label fails the test instead of leaving the previous filter active.
        throw new AssertionError("no funnel option " + escolha);
    }

    private static Dialog openFilter(ConsultaPedidosActivity consulta) {
        // The floating button opens the filter dialog, which is picked up as the latest dialog
        // after idle.
        consulta.findViewById(R.id.fab).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks January of the given year as the period and confirms the filter. */
    private static void filterJanuary(Dialog filtro, int ano) {
        filtro.findViewById(R.id.dataInicial).performClick();
        // DatePickerDialog months are zero-based, so 0 is January, and days 1 to 31 cover the
        // whole month.
        pickDate(ano, 0, 1);
        filtro.findViewById(R.id.dataFinal).performClick();
        pickDate(ano, 0, 31);
        // Confirming applies the client and the period together.
        filtro.findViewById(R.id.btn_Confirmar).performClick();
        idle();
    }

    private static void pickDate(int year, int month, int day) {
        // Each date field click opens a new DatePickerDialog, so the latest dialog is the one for
        // that field.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Clicking the positive button, not updateDate alone, is what passes the date back to the
        // field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
