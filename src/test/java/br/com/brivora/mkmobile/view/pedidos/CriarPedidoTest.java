package br.com.brivora.mkmobile.view.pedidos;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.brivora.mkmobile.AppTest;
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
import br.com.rksoftware.mastermobile.R;

import static br.com.brivora.mkmobile.view.pedidos.OrderState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: Pedidos › Incluir, the order header, its pickers and the save.
 */
public class CriarPedidoTest extends AppTest {

    @Test
    public void createsAndSavesAnOrder() throws Exception {
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();

        pickClient(pedido, "Mercado Bom Preço Ltda");
        assertEquals("Carlos Souza", text(pedido, R.id.edtVendedor));
        assertEquals("Boleto 30/60", text(pedido, R.id.edtFormaPagamento));
        assertEquals("Transportes Rápido Ltda", text(pedido, R.id.edtTransportadora));
        addItem(pedido, "Óleo de Soja 900ml", "10");
        addItem(pedido, "Feijão Carioca 1kg", "4");
        save(pedido);

        assertEquals("Pedido salvo com sucesso", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(pedido).getResultCode());
        List<Pedido> pedidos = new PedidoMapper().findAll();
        assertEquals(1, pedidos.size());
        Pedido salvo = pedidos.get(0);
        assertEquals(Integer.valueOf(0), salvo.getSincronizado());
        assertEquals("Mercado Bom Preço Ltda", salvo.getNomeCliente());
        assertEquals(Integer.valueOf(2), salvo.getIdFormaPagamento());
        List<PedidoProduto> itens = new PedidoProdutoMapper().findByPedidoId(salvo.getId());
        assertEquals(2, itens.size());
        assertEquals(Integer.valueOf(3), itens.get(0).getIdProduto());
        assertEquals(Integer.valueOf(2), itens.get(1).getIdSequencia());
        assertEquals(70.0, new FilialProdutoDao().findByProductAndBranch(3, 1).valorExtra, 0.001);
        assertNull(Preferences.getPedido().pedido);
    }
}
