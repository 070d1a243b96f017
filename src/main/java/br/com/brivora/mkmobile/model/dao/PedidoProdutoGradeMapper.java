/*
 * Converts PedidoProdutoGrade entries, which hold a quantity with idTamanho and idCor for one
 * order item, to and from rows of pedidoProdutoGrades. PedidoProdutoMapper uses this mapper to
 * load grades by idPedidoProduto and to replace them when an item is saved.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.PedidoProdutoGrade;

public final class PedidoProdutoGradeMapper extends BaseDao {
	@Override
	public ContentValues toContentValues(final Identifiable newIdentifiable) {
		final ContentValues contentValues = new ContentValues();
		PedidoProdutoGrade pedidoProdutoGrade = (PedidoProdutoGrade) newIdentifiable;
		contentValues.put("id", pedidoProdutoGrade.getId());
		contentValues.put("idPedidoProduto", pedidoProdutoGrade.getIdPedidoProduto());
		// The column is idProdutoFilialGrade while the getter is getIdFilialProdutoGrade, and
		// fromContentValues reads the same column name back.
		contentValues.put("idProdutoFilialGrade", pedidoProdutoGrade.getIdFilialProdutoGrade());
		contentValues.put("quantidade", pedidoProdutoGrade.getQuantidade());
		contentValues.put("idTamanho", pedidoProdutoGrade.getIdTamanho());
		contentValues.put("idCor", pedidoProdutoGrade.getIdCor());
		return contentValues;
	}

	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		final PedidoProdutoGrade p = new PedidoProdutoGrade();
		p.setId(contentValues.getAsInteger("id"));
		p.setIdPedidoProduto(contentValues.getAsInteger("idPedidoProduto"));
		p.setIdFilialProdutoGrade(contentValues.getAsInteger("idProdutoFilialGrade"));
		p.setQuantidade(contentValues.getAsDouble("quantidade"));
		// The loaded quantidade is copied into quantidadeJaBaixadaNoEstoque, so a grade loaded
		// with 3.0 reports 3.0 in both. This call must stay after setQuantidade, or it copies
		// null.
		p.setQuantidadeJaBaixadaNoEstoque(p.getQuantidade());
		p.setIdTamanho(contentValues.getAsInteger("idTamanho"));
		p.setIdCor(contentValues.getAsInteger("idCor"));
		return p;
	}
	
	@Override
	public String getTableName() {
		return "pedidoProdutoGrades";
	}

	@Override
	public String getIdColumn() {
		return "id";
	}
}
