package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.vo.ResumoVO;

/**
 * ResumoVO rows live in the table "pedidoVO". Column names do not follow the field names: see the
 * pairing in toContentValues.
 */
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
        // Pairing of column to field: quantidade holds valor, valorUnitario holds desconto,
        // idProduto holds quantidade and data holds observacao. fromContentValues reads back the
        // same pairing, so change both together.
        values.put("quantidade", vo.valor);
        values.put("descricao", vo.descricao);
        values.put("valorUnitario", vo.desconto);
        values.put("valorTotal", vo.total);
        values.put("idProduto", vo.quantidade);
        values.put("data", vo.observacao);
        return values;
    }

    @Override
    public final ResumoVO fromContentValues(final ContentValues values) {
        final ResumoVO entidade = new ResumoVO();
        entidade.id = values.getAsInteger("id");
        entidade.valor = values.getAsDouble("quantidade");
        entidade.descricao = values.getAsString("descricao");
        entidade.desconto = values.getAsDouble("valorUnitario");
        entidade.total = values.getAsDouble("valorTotal");
        entidade.quantidade = values.getAsInteger("idProduto");
        entidade.observacao = values.getAsString("data");
        return entidade;
    }

}
