/*
 * Stores ResumoVO objects in the pedidoVO table and reads them back through the same seven
 * columns. The class adds no finders, so only the operations inherited from BaseDao and its core
 * parent apply.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.vo.ResumoVO;

public final class PedidoItemDao extends BaseDao<ResumoVO> {

    @Override
    public final String getTableName() {
        return "pedidoVO";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final ResumoVO vo) {
        final ContentValues values = new ContentValues();
        values.put("id", vo.getId());
        // Each field goes to the column of its name; fromContentValues reads back the same
        // pairing, so change both together.
        values.put("quantidade", vo.quantidade);
        values.put("descricao", vo.descricao);
        values.put("valorUnitario", vo.valorUnitario);
        // total is the one field written under a different column name, valorTotal;
        // fromContentValues reads it back from that same column.
        values.put("valorTotal", vo.total);
        values.put("idProduto", vo.idProduto);
        values.put("data", vo.data);
        return values;
    }

    @Override
    public final ResumoVO fromContentValues(final ContentValues values) {
        final ResumoVO entidade = new ResumoVO();
        entidade.id = values.getAsInteger("id");
        // Numeric columns come back as Double and Integer objects, so a NULL column leaves the
        // field null rather than zero.
        entidade.quantidade = values.getAsDouble("quantidade");
        entidade.descricao = values.getAsString("descricao");
        entidade.valorUnitario = values.getAsDouble("valorUnitario");
        entidade.total = values.getAsDouble("valorTotal");
        entidade.idProduto = values.getAsInteger("idProduto");
        entidade.data = values.getAsString("data");
        return entidade;
    }

}
