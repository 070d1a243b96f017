/*
 * Maps a Cor to the cores table and back, storing only id and nome; every other read and write
 * comes from BaseDao and its core parent.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Cor;

public final class CorDao extends BaseDao<Cor> {

    @Override
    public final String getTableName() {
        return "cores";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final Cor cor) {
        final ContentValues values = new ContentValues();
        // The id goes through getId() while nome is read from the public field; fromContentValues
        // fills the id field directly.
        values.put("id", cor.getId());
        values.put("nome", cor.nome);
        return values;
    }

    @Override
    public final Cor fromContentValues(final ContentValues values) {
        final Cor entidade = new Cor();
        entidade.id = values.getAsInteger("id");
        entidade.nome = values.getAsString("nome");
        return entidade;
    }

}
