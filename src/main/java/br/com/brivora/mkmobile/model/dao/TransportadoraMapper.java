/*
 * Converts Transportadora records to and from transportadoras rows and pages through the active
 * ones, those with inativo = 'N', 100 at a time by offset.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Transportadora;

import java.util.ArrayList;
import java.util.List;

public final class TransportadoraMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable value) {
        Transportadora transportadora = (Transportadora) value;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", transportadora.getId());
        contentValues.put("nome", transportadora.getNome());
        contentValues.put("inativo", transportadora.getInativo());
        return contentValues;
    }

    public List<Transportadora> listPage(int offset) {
        // Sorts by nome with the default binary collation, so uppercase names come before
        // lowercase ones. searchByNome uses COLLATE NOCASE instead, so the two lists can order the
        // same names differently.
        String qry = "SELECT * FROM transportadoras " +
                "WHERE inativo = 'N' " +
                "ORDER BY nome " +
                "LIMIT 100 OFFSET " + offset;
        return new ArrayList<>(this.queryList(qry));
    }

    public List<Transportadora> searchByNome(String value, int offset) {
        // Doubling single quotes keeps the search text inside its LIKE literal; a null value
        // throws here before any query runs.
        value = value.replace("'", "''");
        String qry = "SELECT * FROM transportadoras WHERE inativo = 'N' AND nome LIKE '%" + value + "%' ORDER BY nome COLLATE NOCASE " +
                "LIMIT 100 OFFSET " + offset;
        return new ArrayList<>(this.queryList(qry));
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        Transportadora transportadora = new Transportadora();
        transportadora.setId(values.getAsInteger("id"));
        transportadora.setNome(values.getAsString("nome"));
        transportadora.setInativo(values.getAsString("inativo"));
        return transportadora;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "transportadoras";
    }
}
