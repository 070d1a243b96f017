/*
 * Checks that an item of a product sold in grades must be fully distributed across its grade rows
 * before it is accepted. It also checks that the split is stored with the item and reserved in
 * grade stock. The grade screen opens from the item screen's add action. Results then travel back
 * through three screens, item, product list and order, before the save.
 */
package br.com.brivora.mkmobile.view.pedidos;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.brivora.mkmobile.AppTest;
import br.com.brivora.mkmobile.model.dao.FilialProdutoGradeDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.FilialProdutoGrade;
import br.com.brivora.mkmobile.model.domain.PedidoProdutoGrade;
import br.com.rksoftware.mastermobile.R;

import static br.com.brivora.mkmobile.view.pedidos.OrderState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * An item of a product with grades is split across its sizes and colours.
 */
public class GradePedidoTest extends AppTest {

    @Test
    public void itemQuantityIsSplitAcrossGrades() throws Exception {
        loggedInAndSynced();
        PedidosActivity pedido = newOrderFromMenu();
        pickClient(pedido, "Mercado Bom Preço Ltda");
        ProdutoPedidoActivity item = openProduct(pedido, "Camiseta Básica Algodão");
        type(item, R.id.edtQuantidade, "10");
        shadowOf(item).clickMenuItem(R.id.add);
        // For a grade product, add on the item screen opens the grade screen instead of closing
        // the item screen.
        ProdutoPedidoGradeActivity grade = next(item, ProdutoPedidoGradeActivity.class);
        // The whole quantity of 10 starts undistributed, shown with a comma decimal.
        assertEquals("10,00", text(grade, R.id.tvADistribuir));

        typeInRow(list(grade), 0, R.id.edtQuantidade, "4");
        typeInRow(list(grade), 1, R.id.edtQuantidade, "5");
        // 10 − 4 − 5 leaves 1, and add is refused while anything remains undistributed.
        assertEquals("1,00", text(grade, R.id.tvADistribuir));
        shadowOf(grade).clickMenuItem(R.id.add);
        assertEquals("Grade não distribuída completamente, verifique", ShadowToast.getTextOfLatestToast());
        assertFalse(grade.isFinishing());
        // Raising the second row to 6 makes 4 + 6 = 10, so the next add closes the grade screen.
        typeInRow(list(grade), 1, R.id.edtQuantidade, "6");
        shadowOf(grade).clickMenuItem(R.id.add);
        // The grade screen answers the item screen, the item screen answers its caller (the
        // product list), and that list answers the order screen.
        returnResult(item, grade);
        returnResult(callerOf(item), item);
        returnResult(pedido, callerOf(item));
        save(pedido);

        assertEquals("Pedido salvo com sucesso", ShadowToast.getTextOfLatestToast());
        Pedido salvo = (Pedido) new PedidoMapper().findAll().get(0);
        PedidoProduto camiseta = new PedidoProdutoMapper().findByPedidoId(salvo.getId()).get(0);
        assertEquals(10.0, camiseta.getQuantidade(), 0.0);
        List<PedidoProdutoGrade> grades = camiseta.getGrades();
        assertEquals(2, grades.size());
        assertEquals(4.0, grades.get(0).getQuantidade(), 0.0);
        assertEquals(6.0, grades.get(1).getQuantidade(), 0.0);
        FilialProdutoGrade primeira = (FilialProdutoGrade) new FilialProdutoGradeDao().findById(grades.get(0).getIdFilialProdutoGrade());
        // The first grade's reserved quantity ends 4 below its current quantity, matching the 4
        // units put in that row.
        assertEquals(primeira.quantidadeAtual - 4, primeira.quantidadeReservada, 0.0);
    }
}
