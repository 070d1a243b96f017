/*
 * Maps rows of usuariosvendedores, each linking a usuario login text to an idVendedor, to
 * UserSeller objects and back. ClienteDao and VendedorDao filter clients and sellers through this
 * table by matching the usuario column to the user's name.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.UserSeller;

public final class UsuarioVendedorDao extends BaseDao {
    @Override
    public String getTableName() {
        return "usuariosvendedores";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final UserSeller us = new UserSeller();
        us.key = c.getAsInteger("id");
        us.user = c.getAsString("usuario");
        us.seller = c.getAsInteger("idVendedor");

        return us;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final UserSeller us = (UserSeller) entity;

        final ContentValues c = new ContentValues();
        c.put("id", us.getId());
        c.put("usuario", us.user);
        c.put("idVendedor", us.seller);

        return c;
    }
}
