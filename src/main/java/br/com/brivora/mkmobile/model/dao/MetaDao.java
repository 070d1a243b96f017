/*
 * Maps Meta to metas, each row carrying anoMes, tipo, meta, valor and idVendedor, and lists the
 * rows for one seller in one anoMes.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Meta to "metas". idVendedor is the seller id that findByVendedorAndMonth filters on.
 */
public final class MetaDao extends BaseDao<Meta> {

    @Override
    public final String getTableName() {
        return "metas";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final Meta meta) {
        final ContentValues values = new ContentValues();
        values.put("id", meta.getId());
        values.put("anoMes", meta.anoMes);
        values.put("tipo", meta.tipo);
        values.put("meta", meta.meta);
        values.put("valor", meta.valor);
        values.put("idVendedor", meta.idVendedor);
        return values;
    }

    public final List<Meta> findByVendedorAndMonth(final Integer idVendedor, final Integer anoMes) {
        // Both numbers are appended as text; a null in either gives column = null, which matches
        // nothing, so the list is empty. Several tipo values for the same seller and month come
        // back as separate rows.
        final String sql = "SELECT * FROM metas WHERE idVendedor = ".concat(String.valueOf(idVendedor))
                + " AND anoMes = ".concat(String.valueOf(anoMes));
        return new ArrayList<>(queryList(sql));
    }

    @Override
    public final Meta fromContentValues(final ContentValues values) {
        final Meta entidade = new Meta();
        entidade.id = values.getAsInteger("id");
        entidade.anoMes = values.getAsInteger("anoMes");
        entidade.tipo = values.getAsString("tipo");
        // meta and valor are read as Double, so a NULL column leaves them null rather than zero.
        entidade.meta = values.getAsDouble("meta");
        entidade.valor = values.getAsDouble("valor");
        // Must mirror toContentValues.
        entidade.idVendedor = values.getAsInteger("idVendedor");
        return entidade;
    }

}
