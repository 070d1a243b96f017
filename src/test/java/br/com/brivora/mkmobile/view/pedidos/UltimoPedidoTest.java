/*
 * Checks that saving an order offers the items of the same client's previous order that the new
 * one lacks, driving the screens through the OrderState helpers. The first order, with three
 * items, becomes the client's last order. The second starts with only the Óleo, so its save lists
 * the other two. Tapping one opens the item screen for it, and saving again lists only the
 * remaining item, which is dismissed with btnSave. The saved order then holds exactly the two
 * chosen items.
 */
package br.com.brivora.mkmobile.view.pedidos;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.rksoftware.mastermobile.R;

import static br.com.brivora.mkmobile.view.pedidos.OrderState.*;
import static org.junit.Assert.assertEquals;

/**
 * Saving an order offers the items of the client's last order that it lacks.
 */
public class UltimoPedidoTest extends AppTest {

    @Test
    public void lastOrderItemsAreOfferedOnSave() throws Exception {
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        addItem(pedido, "Óleo de Soja 900ml", "10");
        addItem(pedido, "Feijão Carioca 1kg", "4");
        addItem(pedido, "Arroz Tipo 1 5kg", "2");
        save(pedido);

        pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        addItem(pedido, "Óleo de Soja 900ml", "5");
        save(pedido);
        // Feijão and Arroz are offered; Óleo is left out because the new order already has it.
        ItensUltimoPedidoActivity ultimo = next(pedido, ItensUltimoPedidoActivity.class);
        assertEquals(2, rowCount(list(ultimo)));
        tapRow(list(ultimo), "Feijão Carioca 1kg");
        returnResult(pedido, ultimo);
        // Tapping the row sends the product back to the order screen, which opens the item screen
        // for it.
        ProdutoPedidoActivity item = next(pedido, ProdutoPedidoActivity.class);
        assertEquals("Feijão Carioca 1kg", text(item, R.id.tvDescricao));
        type(item, R.id.edtQuantidade, "4");
        confirmItem(pedido, item);

        save(pedido);
        ultimo = next(pedido, ItensUltimoPedidoActivity.class);
        // Only Arroz is left to offer now that Feijão is in the order.
        assertEquals(1, rowCount(list(ultimo)));
        // btnSave closes the list without adding Arroz.
        ultimo.findViewById(R.id.btnSave).performClick();
        returnResult(pedido, ultimo);

        assertEquals("Pedido salvo com sucesso", ShadowToast.getTextOfLatestToast());
        // The newest order by id is the second order.
        Pedido segundo = (Pedido) new PedidoMapper().findFirst("SELECT * FROM pedidos ORDER BY id DESC LIMIT 1");
        List<PedidoProduto> itens = new PedidoProdutoMapper().findByPedidoId(segundo.getId());
        assertEquals(2, itens.size());
        // The second item, after the Óleo the order started with, is the one taken from the last
        // order.
        assertEquals("Feijão Carioca 1kg", itens.get(1).getDescricao());
        // the item keeps the price table of the last order's item
        assertEquals(Integer.valueOf(1), itens.get(1).getIdTabelaPreco());
    }
}
