/*
 * Converts Size records to and from tamanhos rows, storing name in the nome column and reading the
 * id column back into the code field.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Size;

public final class TamanhoMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        Size size = (Size) entity;

        ContentValues contentValues = new ContentValues();
        // id is always put, so a size with id zero carries 0 in the values.
        contentValues.put("id", size.getId());
        contentValues.put("nome", size.name);
        return contentValues;
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        Size size = new Size();
        size.code = values.getAsInteger("id");
        size.name = values.getAsString("nome");
        return size;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "tamanhos";
    }
}
