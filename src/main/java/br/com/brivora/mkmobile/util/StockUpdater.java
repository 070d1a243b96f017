/*
 * Keeps two local stock figures in step with orders: estoqueTemporario on branch products and
 * quantidadeReservada on branch product grades. atualizarEstoqueTemporario recomputes product and
 * grade temporary stock in SQL from unsynchronized orders. darBaixa, darBaixaLista and
 * cancelarBaixa adjust single items through atualizarEstoque and atualizarGrades. The two
 * calculation methods read the same figures to report what remains available. Each read prefers
 * the temporary or reserved figure and falls back to the current one when it is null.
 */
package br.com.brivora.mkmobile.util;

import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.util.ListUtils;
import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.model.dao.FilialProdutoDao;
import br.com.brivora.mkmobile.model.dao.FilialProdutoGradeDao;
import br.com.brivora.mkmobile.model.domain.FilialProduto;
import br.com.brivora.mkmobile.model.domain.FilialProdutoGrade;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PedidoProdutoGrade;

import java.util.List;

public final class StockUpdater {

	/**
	 * Reassigned on each atualizarEstoqueTemporario call; the other methods go through DAOs
	 * instead.
	 */
	private static SQLiteDatabase database;

	// Recalculates the temporary stock from the orders not yet synchronized
	public static void atualizarEstoqueTemporario() {
		database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();
		// Only rows whose product has items in an unsynchronized order of the same branch are
		// changed; estoqueAtual 50 with pending items of 3 and 4 gives 43, and rows without
		// pending items keep their previous estoqueTemporario.
		database.execSQL("UPDATE filiaisProdutos SET estoqueTemporario = estoqueAtual - (SELECT sum(quantidade) FROM pedidoProdutos, pedidos"
			+ "                                        WHERE pedidos.id = pedidoProdutos.idPedido AND filiaisProdutos.idFilial = pedidos.idFilial"
			+ "                                              AND pedidoProdutos.idProduto = filiaisProdutos.idProduto AND pedidos.sincronizado = 0)"
			+ " WHERE idProduto in (SELECT pedidoProdutos.idProduto"
			+ "                     FROM pedidoProdutos, pedidos"
			+ "                     WHERE pedidos.id = pedidoProdutos.idPedido AND filiaisProdutos.idFilial = pedidos.idFilial"
			+ "                           AND pedidoProdutos.idProduto = filiaisProdutos.idProduto AND pedidos.sincronizado = 0);");

		// Same idea per grade, summing only grade lines that point at this grade; the WHERE
		// filters by product, so a grade whose product has pending orders but no pending line for
		// this grade gets a NULL sum and therefore a NULL estoqueTemporario.
		database.execSQL(
			"UPDATE filialProdutoGrades\n" +
			"SET estoqueTemporario = estoqueAtual - (SELECT sum(ppg.quantidade) \n" +
			"                                        FROM pedidoProdutos\n" +
			"                                        INNER JOIN pedidos ON pedidos.id = pedidoProdutos.idPedido\n" +
			"                                        INNER JOIN pedidoProdutoGrades ppg ON ppg.idPedidoProduto = pedidoProdutos.id AND ppg.idProdutoFilialGrade = filialProdutoGrades.id\n" +
			"                                        WHERE filialProdutoGrades.idFilial = pedidos.idFilial\n" +
			"                                        AND filialProdutoGrades.idProduto = pedidoProdutos.idProduto \n" +
			"                                        AND pedidos.sincronizado = 0)\n" +
			"WHERE idProduto in (SELECT distinct pedidoProdutos.idProduto \n" +
			"                    FROM pedidoProdutos\n" +
			"                    INNER JOIN pedidos ON pedidos.id = pedidoProdutos.idPedido \n" +
			"                    WHERE filialProdutoGrades.idFilial = pedidos.idFilial \n" +
			"                    AND pedidoProdutos.idProduto = filialProdutoGrades.idProduto \n" +
			"                    AND pedidos.sincronizado = 0)"
		);
	}

	public static void cancelarBaixa(PedidoProduto pedidoProduto, Integer idFilial) {
		if (pedidoProduto == null) return;

		// The negated order quantity is added, so temporary stock 10 with quantity 2 becomes 8;
		// grades use their full quantity, subtracted from the reserved figure.
		Double quantidade = pedidoProduto.getQuantidade() * -1;
		atualizarEstoque(pedidoProduto.getIdProduto(), idFilial, quantidade);
		atualizarGrades(pedidoProduto.getGrades(), false, false);
	}

	public static void darBaixa(PedidoProduto pedidoProduto, Integer idFilial) {
		if (pedidoProduto == null) return;

		// Adds back what was already debited, 0 when unset, which makes atualizarEstoque a no-op;
		// temporary stock 8 with 2 already debited becomes 10, and grades add their own
		// already-debited amounts to the reserved figure.
		Double quantidade = pedidoProduto.getQuantidadeJaBaixadaNoEstoque() != null ? pedidoProduto.getQuantidadeJaBaixadaNoEstoque() : 0;
		atualizarEstoque(pedidoProduto.getIdProduto(), idFilial, quantidade);
		atualizarGrades(pedidoProduto.getGrades(), true, true);
	}

	public static void darBaixaLista(List<PedidoProduto> pedidoProdutos, Integer idFilial) {
		if (pedidoProdutos == null) return;

		for (PedidoProduto p : pedidoProdutos) {
			darBaixa(p, idFilial);
		}
	}

	private static void atualizarGrades(List<PedidoProdutoGrade> pedidoProdutoGrades, boolean darBaixa, boolean baixarNoEstoque) {
		if (pedidoProdutoGrades == null) return;

		FilialProdutoGradeDao filialProdutoGradeDao = new FilialProdutoGradeDao();

		for (PedidoProdutoGrade pedidoProdutoGrade : pedidoProdutoGrades) {
			// Null or zero quantities and grades missing from the database are skipped; reserved
			// 12 with quantity 3 becomes 15 when darBaixa is true and 9 otherwise.
			Double quantidade = baixarNoEstoque ? pedidoProdutoGrade.getQuantidadeJaBaixadaNoEstoque() : pedidoProdutoGrade.getQuantidade();
			if (quantidade == null || quantidade == 0) continue;

			FilialProdutoGrade gradeEstoque = (FilialProdutoGrade) filialProdutoGradeDao.findById(pedidoProdutoGrade.getIdFilialProdutoGrade());
			if (gradeEstoque == null) continue;

			Double estoqueAtual = gradeEstoque.quantidadeReservada != null ? gradeEstoque.quantidadeReservada : gradeEstoque.quantidadeAtual;
			gradeEstoque.quantidadeReservada = darBaixa ? estoqueAtual + quantidade : estoqueAtual - quantidade;
			filialProdutoGradeDao.update(gradeEstoque);
		}
	}

	private static void atualizarEstoque(Integer idProduto, Integer idFilial, Double quantidade) {
		if (quantidade == null || quantidade == 0) return;

		FilialProdutoDao filialProdutoDao = new FilialProdutoDao();

		// When no branch product row exists, the change is dropped without notice.
		FilialProduto filialProduto = filialProdutoDao.findByProductAndBranch(idProduto, idFilial);

		if (filialProduto != null) {
			// estoqueTemporario is the base when set, otherwise estoqueAtual. The result is
			// written back to estoqueTemporario.
			Double estoque = filialProduto.estoqueTemporario != null ? filialProduto.estoqueTemporario : filialProduto.estoqueAtual;
			filialProduto.estoqueTemporario = estoque + quantidade;
			filialProdutoDao.update(filialProduto);
		}
	}

	public static Double calcularEstoqueDisponivel(Integer idProduto, List<PedidoProduto> pedidoProdutos, Integer idFilial) {
		return calcularEstoqueDisponivel(null, idProduto, pedidoProdutos, idFilial);
	}

	/**
	 * Starts from the branch's temporary or current stock (0.0 without a row) and adds the current
	 * item's quantity back. It then subtracts, for every listed item of the same product, its
	 * not-yet-debited part. Stock 20, current item 5, and listed items 5 (0 debited) and 3 (1
	 * debited) give 20 + 5 - 5 - 2 = 18.
	 */
	public static Double calcularEstoqueDisponivel(PedidoProduto pedidoProdutoAtual, Integer idProduto, List<PedidoProduto> pedidoProdutos, Integer idFilial) {
		if (idProduto == null || idFilial == null) return 0.0;

		FilialProdutoDao filialProdutoDao = new FilialProdutoDao();
		Double estoqueDisponivel = 0.0;
		FilialProduto filialProduto = filialProdutoDao.findByProductAndBranch(idProduto, idFilial);

		if (filialProduto != null) {
			estoqueDisponivel = filialProduto.estoqueTemporario != null ? filialProduto.estoqueTemporario : filialProduto.estoqueAtual;
		}

		if (pedidoProdutoAtual != null) {
			estoqueDisponivel += pedidoProdutoAtual.getQuantidade();
		}

		for (PedidoProduto pedidoProduto : ListUtils.orEmpty(pedidoProdutos)) {
			if (pedidoProduto.getIdProduto().equals(idProduto)) {
				estoqueDisponivel -= (pedidoProduto.getQuantidade() - (pedidoProduto.getQuantidadeJaBaixadaNoEstoque() != null ? pedidoProduto.getQuantidadeJaBaixadaNoEstoque() : 0));
			}
		}
		return estoqueDisponivel;
	}

	/**
	 * Works like calcularEstoqueDisponivel but per grade: the reserved or current grade quantity,
	 * plus quantidade, minus each matching grade line's undebited part; reserved 12, quantidade 2
	 * and one line of 4 with 1 debited give 11.
	 */
	public static Double calcularEstoqueFilial(Integer idProduto, Integer idFilialProdutoGrade, List<PedidoProduto> produtos, Double quantidade) {
		if (idProduto == null) return 0.0;
		FilialProdutoGradeDao filialProdutoGradeDao = new FilialProdutoGradeDao();
		FilialProdutoGrade gradeEstoque = (FilialProdutoGrade) filialProdutoGradeDao.findById(idFilialProdutoGrade);
		Double estoqueAtual = 0.0;

		if (gradeEstoque != null) {
			estoqueAtual = gradeEstoque.quantidadeReservada != null ? gradeEstoque.quantidadeReservada : gradeEstoque.quantidadeAtual;
		}
		if (quantidade != null) {
			estoqueAtual += quantidade;
		}
		for (PedidoProduto p : ListUtils.orEmpty(produtos)) {
			if (!p.getIdProduto().equals(idProduto)) continue;

			for (PedidoProdutoGrade pedidoProdutoGrade : ListUtils.orEmpty(p.getGrades())) {
				if (!pedidoProdutoGrade.getIdFilialProdutoGrade().equals(idFilialProdutoGrade)) continue;

				estoqueAtual -= (pedidoProdutoGrade.getQuantidade() - (pedidoProdutoGrade.getQuantidadeJaBaixadaNoEstoque() != null ? pedidoProdutoGrade.getQuantidadeJaBaixadaNoEstoque() : 0));
			}

		}
		return estoqueAtual;
	}
}
