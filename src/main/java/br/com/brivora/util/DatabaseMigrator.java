/*
 * Removes columns from an SQLite table by rebuilding it. dropColumns reads the table's CREATE
 * statement from sqlite_master, splits the definitions at top-level commas and drops every
 * definition whose leading name is listed. Inside one transaction it then renames the old table,
 * creates the new table from the remaining definitions, copies the shared columns and drops the
 * old table.
 */
package br.com.brivora.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseMigrator {
    
        public static void dropColumns(final String table, final List<String> columns, final SQLiteDatabase db) {
        if (columns.isEmpty()) {
            return;
        }

        String createSql = "";
        final String query = "SELECT sql FROM sqlite_master WHERE type = 'table' AND name = '" + table + "'";

        // If the table is absent, createSql stays empty and the substring below throws before
        // anything is changed.
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            createSql = cursor.getString(cursor.getColumnIndex("sql"));
        }
        cursor.close();

        // Keeps the text between the first opening parenthesis and the last closing one; CREATE
        // TABLE t (a INTEGER, b TEXT) gives "a INTEGER, b TEXT".
        final String columnDefString = createSql.substring(createSql.indexOf("(") + 1, createSql.lastIndexOf(")"));
        final List<String> columnsDef = new ArrayList<>(splitTopLevel(columnDefString));
        for (int i = 0; i < columnsDef.size(); i++) {
            String columnDef = columnsDef.get(i).trim();
            String column;
            // A table-level foreign key is matched by the text inside its first parentheses, so
            // FOREIGN KEY(owner) REFERENCES users(id) counts as owner and is dropped along with
            // that column.
            if (columnDef.toUpperCase().startsWith("FOREIGN KEY")) {
                int i1 = columnDef.indexOf("(");
                int i2 = columnDef.indexOf(")");
                if (i1 >= 0 && i2 >= 0) {
                    column = columnDef.substring(i1 + 1, i2).trim();
                } else {
                    column = columnDef;
                }
            } else {
                int index = columnDef.indexOf(" ");
                if (index >= 0) {
                    // The name is the text before the first space, so "b TEXT" gives b; a
                    // definition with no space is taken whole.
                    column = columnDef.substring(0, index + 1).trim();
                } else {
                    column = columnDef;
                }
            }
            // Matching is exact and case-sensitive against the names the caller passes.
            if (columns.indexOf(column) >= 0) {
                columnsDef.remove(i);
                // stay on this index, the next definition has moved into it
                i--;
            }
        }

        String columnsStr = StringUtils.join(columnsDef, ",");

        db.beginTransaction();
        try {
            // rename old table
            String oldTableName = table + "_old";
            // Renaming first frees the original name for the new table, and because all four
            // statements share the transaction, any failure leaves the original table as it was.
            db.execSQL("ALTER TABLE " + table + " RENAME TO " + oldTableName);

            // create new table
            db.execSQL("CREATE TABLE " + table + " (" + columnsStr + ")");

            // copy data
            columnsStr = StringUtils.join(getColumnNames(table, db), ",");
            // The column list is read back from the new table, so only the columns that remain are
            // copied.
            db.execSQL("INSERT INTO " + table + " (" + columnsStr + ") SELECT " + columnsStr + " FROM " + oldTableName);

            //delete old table
            db.execSQL("DROP TABLE " + oldTableName);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A comma inside parentheses, as in DECIMAL(10,2), does not split: depth counts open
     * parentheses, and only a comma at depth zero ends a part. The last part is added after the
     * loop.
     */
    private static List<String> splitTopLevel(String s) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '(') {
                depth++;
            } else if (ch == ')') {
                depth--;
            } else if (ch == ',' && depth == 0) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        return parts;
    }

    private static List<String> getColumnNames(String table, SQLiteDatabase db) {
        ArrayList<String> ret = new ArrayList<>();

        Cursor c = db.rawQuery("pragma table_info(" + table + ");", null);
        while (c.moveToNext()) {
            ret.add(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        return ret;
    }

}
