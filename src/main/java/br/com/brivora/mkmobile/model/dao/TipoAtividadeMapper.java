/*
 * Converts TipoAtividade records to and from tiposAtividade rows with id, nome and the inativo
 * flag, which both directions treat as a string.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.TipoAtividade;

public final class TipoAtividadeMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        TipoAtividade tipoAtividade = (TipoAtividade) entity;

        ContentValues contentValues = new ContentValues();
        // All three columns are always put, so even an unset id goes in as whatever getId returns.
        contentValues.put("id", tipoAtividade.getId());
        contentValues.put("nome", tipoAtividade.getNome());
        contentValues.put("inativo", tipoAtividade.getInativo());
        return contentValues;
    }
    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        TipoAtividade tipoAtividade = new TipoAtividade();
        // A missing column comes back from getAsInteger or getAsString as null and is passed to
        // the setter as such.
        tipoAtividade.setId(values.getAsInteger("id"));
        tipoAtividade.setNome(values.getAsString("nome"));
        tipoAtividade.setInativo(values.getAsString("inativo"));
        return tipoAtividade;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "tiposAtividade";
    }
}
