/*
 * Maps rows of visitas, each recording a seller's visit to a client with data, hora and motivo
 * text, to Visit objects and back. It has no query methods of its own.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Visit;

public final class VisitaDao extends BaseDao {

    @Override
    public String getTableName() {
        return "visitas";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final Visit v = new Visit();
        v.key = c.getAsInteger("id");
        v.seller = c.getAsInteger("idVendedor");
        v.client = c.getAsInteger("idCliente");
        v.date = c.getAsString("data");
        v.time = c.getAsString("hora");
        v.reason = c.getAsString("motivo");
        // The sincronizado column is kept in the field named extra, and toContentValues writes
        // extra back under sincronizado.
        v.extra = c.getAsInteger("sincronizado");

        return v;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final Visit v = (Visit) entity;

        final ContentValues c = new ContentValues();
        c.put("id", v.getId());
        c.put("idVendedor", v.seller);
        c.put("idCliente", v.client);
        c.put("data", v.date);
        c.put("hora", v.time);
        c.put("motivo", v.reason);
        c.put("sincronizado", v.extra);

        return c;
    }

}
