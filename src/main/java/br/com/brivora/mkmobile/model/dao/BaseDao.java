/*
 * Shared write layer for this app's DAOs. The constructor hands the app's database helper to the
 * core base class, and each subclass supplies the table name, id column and ContentValues mapping
 * that insert, save and update rely on.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.model.HasTabela;

public abstract class BaseDao<T extends HasTabela>
        extends br.com.brivora.core.entity.BaseDao<T> {

    public BaseDao() {
        super(MkMobileDatabaseHelper.getInstance());
    }

    /**
     * insertOrThrow raises an SQLException on a constraint failure instead of returning -1; on
     * success the result is the new row id.
     */
    public long insert(final T entidade) {
        final ContentValues values = toContentValues(entidade);
        return db.insertOrThrow(getTableName(), null, values);
    }

    /**
     * Inserts the row, or replaces the stored row that has the same key (a null id gets a new one).
     */
    public final void save(final T entidade) {
        db.insertWithOnConflict(getTableName(), null, toContentValues(entidade), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Rows are matched on the subclass's id column. The row count from update is discarded, so an
     * id with no stored row changes nothing and reports nothing.
     */
    public void update(final T entidade) {
        final ContentValues values = toContentValues(entidade);
        final String[] filter = { String.valueOf(entidade.getId()) };
        db.update(getTableName(), values, getIdColumn() + " = ?", filter);
    }

}
