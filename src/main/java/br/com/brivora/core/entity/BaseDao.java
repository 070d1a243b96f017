/*
 * Generic SQLite data access for entities with an Integer id: subclasses supply the table name, id
 * column and the mapping to and from ContentValues, and the base class builds the SQL. Every read
 * ends in queryList, which copies each cursor row into ContentValues and hands it to
 * fromContentValues. Insert and update run in their own transactions, while deletes and reads run
 * directly on the single writable database opened in the constructor and shared by all calls.
 */
package br.com.brivora.core.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.brivora.util.IntegerUtils;
import br.com.brivora.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T extends Identifiable> {
    protected SQLiteDatabase db;

    public BaseDao(SQLiteOpenHelper SQLiteOpenHelper) {
        // Opened once here, so the helper creates or upgrades the database at construction time,
        // and every later call reuses this handle.
        this.db = SQLiteOpenHelper.getWritableDatabase();
    }

    public abstract String getTableName();
    public abstract T fromContentValues(ContentValues contentValues);
    public abstract ContentValues toContentValues(T model);
    public abstract String getIdColumn();

    public long insert(T model) {
        long newId;
        db.beginTransaction();
        try {
            ContentValues values = toContentValues(model);
            // insertOrThrow throws SQLException on a constraint failure instead of returning -1,
            // so the transaction ends unmarked and is rolled back; on success the new rowid is
            // returned.
            newId = db.insertOrThrow(getTableName(), null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return newId;
    }

    public final void delete(T model) {
        // The id is bound as a string argument, and a null id becomes the text null.
        String[] params = { String.valueOf(model.getId()) };
        db.delete(getTableName(), getIdColumn() + " = ?", params);
    }

    /**
     * The clause is appended verbatim with no bound arguments, so it must already be valid SQL
     * with any values quoted.
     */
    public final void deleteWhere(String whereClause) {
        db.execSQL("DELETE FROM " + getTableName() + " WHERE " + whereClause);
    }

    public void update(T model) {
        db.beginTransaction();
        try {
            ContentValues values = toContentValues(model);
            String[] args = { String.valueOf(model.getId()) };
            db.update(getTableName(), values, getIdColumn() + " = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<T> findAll() {
        String query = "SELECT * FROM " + getTableName();
        return queryList(query);
    }

    public final T findById(int id) {
        // Because id is an int, concatenating it adds only digits; only the first row is kept, and
        // the result is null when no row matches.
        String sql = "SELECT * FROM " + getTableName() + " WHERE " + getIdColumn() + " = " + id;
        List<T> result = queryList(sql);
        return result.isEmpty() ? null : result.get(0);
    }

    public final List<T> findWhere(String whereClause) {
        // A null or empty clause falls back to findAll rather than producing a dangling WHERE.
        if (!StringUtils.isNullOrEmpty(whereClause)) {
            String query = "SELECT * FROM " + getTableName() + " WHERE " + whereClause;
            return queryList(query);
        } else {
            return findAll();
        }
    }

    public final List<T> queryList(String query) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        // moveToFirst is false for an empty result, which leaves the list empty instead of reading
        // past the end.
        if (cursor.moveToFirst()) {
            do{
                ContentValues values = new ContentValues();
                // Every column of the current row is copied and keyed by its column name, so
                // fromContentValues sees the names the SELECT returned.
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                list.add(fromContentValues(values));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public final T findFirst(String query) {
        Cursor cursor = db.rawQuery(query, null);
        List<T> list = queryList(query);
        cursor.close();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Only the row count of the query is checked: zero rows yields false, and one or more rows
     * yields true.
     */
    public final Boolean exists(String query) {
        boolean ret = false;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            ret = true;
        }
        cursor.close();
        return ret;
    }

    /**
     * Each clause is added only when present, in the order SQL requires, and a null, zero or
     * negative limit is dropped; filter "age > 3", orderBy "name" and limit 5 give SELECT * FROM t
     * WHERE age > 3 ORDER BY name LIMIT 5.
     */
    public final List<T> find(String filter, String orderBy, Integer limit) {
        String query = "SELECT * FROM " + getTableName();
        if (!StringUtils.isNullOrEmpty(filter)) {
            query += " WHERE " + filter;
        }
        if (!StringUtils.isNullOrEmpty(orderBy)) {
            query += " ORDER BY " + orderBy;
        }
        if (IntegerUtils.isPositive(limit)) {
            query += " LIMIT " + limit;
        }
        return queryList(query);
    }
}
