/*
 * Exercises the order's item entry screen and its Produtos tab. While typing, the item screen
 * shows price, discount, tax and flex. Its checks refuse a bad item with a toast and keep the
 * screen open. The tab edits and deletes rows already in the order. Items arrive through the FAB,
 * a product list row and the item screen, and their results must go back in that order.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.cadastros.ProdutosActivity;
import br.com.brivora.mkmobile.view.cadastros.VendedorActivity;
import br.com.rksoftware.mastermobile.R;

import static br.com.brivora.mkmobile.Launcher.press;
import static br.com.brivora.mkmobile.Launcher.idle;
import static br.com.brivora.mkmobile.view.pedidos.OrderState.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Produtos tab of an order: adding, editing and removing items, their price table and flex.
 */
public class ItensPedidoTest extends AppTest {

    @Test
    public void addsEditsAndRemovesItems() throws Exception {
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");

        pedido.findViewById(R.id.fab).performClick();
        ProdutosActivity produtos = next(pedido, ProdutosActivity.class);
        // The product list names the price table in use in its toolbar subtitle and starts on the
        // default table.
        assertEquals("Tabela Padrão", subtitle(produtos));
        // with no module row for the cost right the cost is refused
        new ModuloSistemaDao().deleteWhere("seq = 125");
        // The module list is dropped from the session so it is read again without row 125.
        Session.modulos = null;
        tapRow(list(produtos), "Óleo de Soja 900ml");
        ProdutoPedidoActivity item = next(produtos, ProdutoPedidoActivity.class);
        assertEquals("INDISPONÍVEL", text(item, R.id.tvPrecoCusto));
        // The item screen shows the unit price with a dot and three decimals; the order screen
        // uses comma totals.
        assertEquals("7.200", text(item, R.id.edtValorUnitario));
        type(item, R.id.edtQuantidade, "10");
        type(item, R.id.edtDescPerc, "5");
        // 10 × 7.20 − 3.60 = 68.40; ST: 68.40 raised by MVA 35 % at 18 % less 18 % ICMS on 68.40
        assertEquals("3.60", text(item, R.id.edtDesconto));
        assertEquals("4.31", text(item, R.id.edtValorSt));
        // 68.40 after the discount plus 4.31 of ST gives 72.71.
        assertEquals("72.71", text(item, R.id.edtValorTotal));
        confirmItem(pedido, item);
        assertEquals("Produto incluído no pedido com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals("72,71", text(pedido, R.id.edtValorTotal));
        addItem(pedido, "Feijão Carioca 1kg", "4");
        assertEquals(2, rowCount(list(pedido)));
        // Quantity sum: 10 + 4 = 14.
        assertEquals("14,00", text(pedido, R.id.edtSomaQuantidades));

        // Tapping a row already in the order reopens the item screen with its stored quantity, for
        // editing.
        tapRow(list(pedido), "Óleo de Soja 900ml");
        item = next(pedido, ProdutoPedidoActivity.class);
        assertEquals("10.0", text(item, R.id.edtQuantidade));
        type(item, R.id.edtQuantidade, "20");
        // The order screen opened this item screen itself, so its result goes straight back
        // without passing through a product list.
        shadowOf(item).clickMenuItem(R.id.add);
        returnResult(pedido, item);
        // 20 + 4 = 24.
        assertEquals("24,00", text(pedido, R.id.edtSomaQuantidades));

        longPressRow(list(pedido), "Feijão Carioca 1kg");
        // The long press started the tab's action mode; its delete action is fired through the
        // fragment's actionMode, and idle lets the confirmation show.
        produtosTab(pedido).actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        idle();
        assertEquals("O produto será excluído do seu pedido", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1 produto(s) excluído(s) com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rowCount(list(pedido)));
        // Only the oil, now 20, remains: a sum of 20 and one item.
        assertEquals("20,00", text(pedido, R.id.edtSomaQuantidades));
        assertEquals("1", text(pedido, R.id.edtTotalItens));
    }

    @Test
    public void chosenPriceTablePricesTheItemAndStaysForTheNext() throws Exception {
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        pedido.findViewById(R.id.fab).performClick();
        ProdutosActivity produtos = next(pedido, ProdutosActivity.class);

        // The table menu lists price tables in a dialog; position 1 is Atacado.
        shadowOf(produtos).clickMenuItem(R.id.chooseTable);
        idle();
        ListView tabelas = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Atacado", tabelas.getAdapter().getItem(1).toString());
        // performItemClick needs a row view, so one is taken from the adapter.
        tabelas.performItemClick(tabelas.getAdapter().getView(1, null, tabelas), 1, 1);
        idle();
        assertEquals("Atacado", subtitle(produtos));
        tapRow(list(produtos), "Óleo de Soja 900ml");
        ProdutoPedidoActivity item = next(produtos, ProdutoPedidoActivity.class);
        // Atacado prices the oil at 6.600, against 7.200 on the default table.
        assertEquals("6.600", text(item, R.id.edtValorUnitario));
        type(item, R.id.edtQuantidade, "10");
        confirmItem(pedido, item);

        pedido.findViewById(R.id.fab).performClick();
        // Reopening the product list keeps the table chosen before.
        assertEquals("Atacado", subtitle(next(pedido, ProdutosActivity.class)));
    }

    @Test
    public void aTaxRuleWithoutAnStRateAddsNoSt() throws Exception {
        // The tax rule's key has two parts, so it is passed as a list; its ST rate is cleared
        // before the sync.
        loggedInAndSynced(office -> change(office, "Tributacao", Arrays.asList(2, "SP"), "DT_ICMSSUBS", null));
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        ProdutoPedidoActivity item = openProduct(pedido, "Óleo de Soja 900ml");
        type(item, R.id.edtQuantidade, "10");
        assertEquals("0.00", text(item, R.id.edtValorSt));
        // With no ST the total is just 10 × 7.20 = 72.00.
        assertEquals("72.00", text(item, R.id.edtValorTotal));
    }

    private static CharSequence subtitle(ProdutosActivity produtos) {
        return ((Toolbar) produtos.findViewById(R.id.toolbar)).getSubtitle();
    }

    @Test
    public void flexDiscountIsDrawnFromTheSellersBalance() throws Exception {
        // Seller 2, Ana Lima, picked below, gets a flex balance of 5.00 before the sync.
        loggedInAndSynced(office -> change(office, "Vendedor", 2, "VO_VLFLEX", 5.0));
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        pedido.findViewById(R.id.btnConsultaVendedores).performClick();
        VendedorActivity vendedores = next(pedido, VendedorActivity.class);
        tapRow(list(vendedores), "Ana Lima");
        returnResult(pedido, vendedores);

        ProdutoPedidoActivity item = openProduct(pedido, "Óleo de Soja 900ml");
        assertEquals("5,00", text(item, R.id.valorFlex));
        type(item, R.id.edtQuantidade, "10");
        type(item, R.id.edtDescPerc, "5");
        // The 5% discount, 3.60, is drawn from flex and shown as a negative value.
        assertEquals("-3.60", text(item, R.id.descontoFlex));
        confirmItem(pedido, item);
        item = openProduct(pedido, "Feijão Carioca 1kg");
        // The balance left is 5.00 − 3.60 = 1.40.
        assertEquals("1,40", text(item, R.id.valorFlex));
        type(item, R.id.edtQuantidade, "4");
        type(item, R.id.edtDescPerc, "5");
        // 5% on the beans needs more than the 1.40 left, so it is refused; 4% gives 1.36 and
        // passes.
        assertEquals("Desconto Flex não disponível", refused(item));
        type(item, R.id.edtDescPerc, "4");
        confirmItem(pedido, item);
        save(pedido);

        Vendedor ana = (Vendedor) new VendedorDao().findById(2);
        // The saved balance is 5.00 − 3.60 − 1.36 = 0.04.
        assertEquals(5.0 - 3.60 - 1.36, ana.getSaldoTemporario(), 0.001);
    }

    @Test
    public void itemChecksRefuseMistakes() throws Exception {
        loggedInAndSynced(office -> {
            // With these two parameters, 81 oil units are refused for stock below while 10 pass.
            change(office, "ParametrosEspecificos", 1, "ESTQ_NEGAT", "Nao");
            change(office, "ParametrosEspecificos", 1, "ESTQCOMPEDD", "S");
        });
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        ProdutoPedidoActivity item = openProduct(pedido, "Óleo de Soja 900ml");

        // Each check refuses with a toast and keeps the screen open; fixing one field in turn
        // exposes the next check.
        assertEquals("Informe a quantidade", refused(item));
        type(item, R.id.edtQuantidade, "1.5");
        assertEquals("Não é permitido quantidade fracionada neste produto!", refused(item));
        type(item, R.id.edtQuantidade, "81");
        assertEquals("Quantidade indisponível no estoque", refused(item));
        type(item, R.id.edtQuantidade, "10");
        type(item, R.id.edtValorUnitario, "0");
        assertEquals("Informe o valor unitário", refused(item));
        type(item, R.id.edtValorUnitario, "7.2");
        type(item, R.id.edtDescPerc, "6");
        // 6% is above the maximum of 5%, and 5% is accepted.
        assertEquals(String.format("Desconto máximo permitido de %.2f%%", 5.0), refused(item));
        type(item, R.id.edtDescPerc, "5");
        confirmItem(pedido, item);
        assertEquals(1, rowCount(list(pedido)));

        pedido.findViewById(R.id.fab).performClick();
        ProdutosActivity produtos = next(pedido, ProdutosActivity.class);
        tapRow(list(produtos), "Óleo de Soja 900ml");
        // Choosing a product already in the order asks what to do instead of opening the item
        // screen.
        assertEquals("O produto já existe nesse pedido.\nConfirme a operação desejada:", dialogMessage());
        press(DialogInterface.BUTTON_NEUTRAL);
        // The neutral answer closes the product list, and its result makes the order screen open
        // the existing item with its quantity of 10.0.
        returnResult(pedido, produtos);
        item = next(pedido, ProdutoPedidoActivity.class);
        assertEquals("10.0", text(item, R.id.edtQuantidade));
    }

    /**
     * Clicks add, idles, asserts that the item screen stayed open and returns the latest toast,
     * which is the refusal text.
     */
    private static String refused(ProdutoPedidoActivity item) {
        shadowOf(item).clickMenuItem(R.id.add);
        idle();
        assertEquals(false, item.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Searches the activity's fragments for the Produtos tab and fails the test if none is
     * attached.
     */
    static PedidoProdutosFragment produtosTab(PedidosActivity pedido) {
        for (Fragment f : pedido.getSupportFragmentManager().getFragments()) {
            if (f instanceof PedidoProdutosFragment) return (PedidoProdutosFragment) f;
        }
        throw new AssertionError("no Produtos tab");
    }
}
