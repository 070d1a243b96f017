/*
 * Maps HistoricoSincronizacao to historicoSincronizacoes, one row per entry with data, quantidade,
 * idUsuario and the idSincronizacao it belongs to. The two finders return either every entry for
 * one idSincronizacao or only the entry with the highest id.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;

import java.util.ArrayList;

public final class HistoricoSincronizacaoDao extends BaseDao<HistoricoSincronizacao> {

    @Override
    public final String getTableName() {
        return "historicoSincronizacoes";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final HistoricoSincronizacao entity) {
        final ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("data", entity.getData());
        values.put("quantidade", entity.getQuantidade());
        values.put("idUsuario", entity.getIdUsuario());
        values.put("idSincronizacao", entity.getIdSincronizacao());
        return values;
    }

    public final ArrayList<HistoricoSincronizacao> findBySincronizacao(final Integer idSincronizacao) {
        // No space follows =, which SQL accepts, so an id of 7 gives idSincronizacao =7. There is
        // no ORDER BY, so the rows come back in no set order.
        final String sql = "SELECT * FROM historicoSincronizacoes WHERE idSincronizacao =".concat(String.valueOf(idSincronizacao));
        return new ArrayList<>(queryList(sql));
    }

    public final HistoricoSincronizacao findLatestBySincronizacao(final Integer idSincronizacao) {
        // ORDER BY id DESC with LIMIT 1 keeps only the row with the largest id; when the
        // idSincronizacao has no rows, the query returns nothing for findFirst.
        final String sql = "SELECT * FROM historicoSincronizacoes WHERE idSincronizacao = " + idSincronizacao +
                " ORDER BY id DESC LIMIT 1";
        return findFirst(sql);
    }

    @Override
    public final HistoricoSincronizacao fromContentValues(final ContentValues values) {
        final HistoricoSincronizacao entidade = new HistoricoSincronizacao();
        entidade.setId(values.getAsInteger("id"));
        entidade.setData(values.getAsString("data"));
        entidade.setQuantidade(values.getAsInteger("quantidade"));
        entidade.setIdUsuario(values.getAsInteger("idUsuario"));
        entidade.setIdSincronizacao(values.getAsInteger("idSincronizacao"));
        return entidade;
    }

}
