/*
 * Converts Synchronization records to and from sincronizacoes rows. The description field is
 * stored in the nome column, and the id column is read back into key.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Synchronization;

public final class SincronizacaoMapper extends BaseDao {

    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        Synchronization sync = (Synchronization) entity;

        ContentValues contentValues = new ContentValues();
        // Both columns are always put, so a zero id goes in as 0 rather than being omitted.
        contentValues.put("id", sync.getId());
        contentValues.put("nome", sync.description);
        return contentValues;


    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        Synchronization sync = new Synchronization();
        sync.key = values.getAsInteger("id");
        sync.description = values.getAsString("nome");
        return sync;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "sincronizacoes";
    }
}
