/*
 * Builds PedidoProdutoGradeVO objects from query rows that carry size and colour names, current
 * stock and ordered quantity. The mapper has no table of its own: toContentValues, getTableName
 * and getIdColumn all return null, so it serves only for reading.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO;

public final class PedidoProdutoGradeVOMapper extends BaseDao {

	@Override
	public ContentValues toContentValues(final Identifiable newIdentifiable) {
		return null;
	}

	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		final PedidoProdutoGradeVO v = new PedidoProdutoGradeVO();
		v.setNomeTamanho(contentValues.getAsString("nomeTamanho"));
		v.setNomeCor(contentValues.getAsString("nomeCor"));
		// The row key is produtoFilialGrade, so any query feeding this mapper must name the column
		// exactly that way, or the id reads as null.
		v.setIdFilialProdutoGrade(contentValues.getAsInteger("produtoFilialGrade"));
		v.setEstoqueAtual(contentValues.getAsDouble("estoqueAtual"));
		v.setQuantidadePedido(contentValues.getAsDouble("qtdPedido"));
		// The ordered quantity is also taken as the amount already deducted from stock, so
		// qtdPedido 2.0 gives 2.0 in both fields.
		v.setQuantidadePedidoJaBaixadaNoEstoque(v.getQuantidadePedido());
		v.setIdCor(contentValues.getAsInteger("idCor"));
		v.setIdTamanho(contentValues.getAsInteger("idTamanho"));
		return v;
	}

	@Override
	public String getTableName() {
		return null;
	}

	@Override
	public String getIdColumn() {
		return null;
	}
}
