/*
 * Converts Cidade entities to and from ContentValues keyed by the columns of the cidades table,
 * whose key column is id. toContentValues and fromContentValues use the same column names, so
 * values written by one read back through the other.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Cidade;

public final class CidadeMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        Cidade cidade = (Cidade) entity;

        ContentValues contentValues = new ContentValues();
        // Ids of zero or below leave the id column out of the values, so only a positive id is
        // put; for example, id 0 yields just the four other columns.
        if (cidade.getId() > 0) contentValues.put("id", cidade.getId());
        contentValues.put("cidade", cidade.getCidade());
        contentValues.put("estado", cidade.getEstado());
        contentValues.put("idEstado", cidade.getIdEstado());
        contentValues.put("selecionado", cidade.getSelecionado());
        return contentValues;
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        Cidade cidade = new Cidade();
        cidade.setId(values.getAsInteger("id"));
        cidade.setCidade(values.getAsString("cidade"));
        cidade.setEstado(values.getAsString("estado"));
        cidade.setIdEstado(values.getAsInteger("idEstado"));
        cidade.setSelecionado(values.getAsInteger("selecionado"));
        return cidade;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "cidades";
    }
}
