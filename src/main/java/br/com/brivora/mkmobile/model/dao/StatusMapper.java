/*
 * Converts Status entries (a description plus the integers corLegenda and corFonte) to and from
 * status rows, and pages through them 100 rows at a time by offset.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Status;

import java.util.ArrayList;
import java.util.List;

public final class StatusMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        Status status = (Status) entity;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", status.getId());
        contentValues.put("descricao", status.getDescricao());
        contentValues.put("corLegenda", status.getCorLegenda());
        contentValues.put("corFonte", status.getCorFonte());
        return contentValues;
    }

    public List<Status> searchByDescricao(String needle, int offset) {
        // Quotes are doubled so the needle stays inside the LIKE literal. Results are sorted by
        // descricao, and offset 200 returns the third page of 100.
        needle = needle.replace("'", "''");
        return new ArrayList<>(this.queryList("SELECT * FROM status WHERE descricao LIKE '%" + needle + "%' ORDER BY descricao LIMIT 100 OFFSET " + offset));
    }

    public List<Status> listPage(int offset) {
        // No ORDER BY is given here, so page boundaries follow whatever order SQLite returns
        // rather than descricao.
        return new ArrayList<>(this.queryList("SELECT * FROM status LIMIT 100 OFFSET " + offset));
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        Status status = new Status();
        status.setId(values.getAsInteger("id"));
        status.setDescricao(values.getAsString("descricao"));
        status.setCorLegenda(values.getAsInteger("corLegenda"));
        status.setCorFonte(values.getAsInteger("corFonte"));
        return status;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "status";
    }
}
