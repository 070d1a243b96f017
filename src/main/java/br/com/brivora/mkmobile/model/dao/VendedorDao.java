/*
 * Maps rows of vendedores to Vendedor objects and back, and lists the sellers linked to a user
 * through usuariosvendedores. findByUsuario takes the user as an argument. searchByName and
 * listPage instead read the logged-in user's name from Session and return pages of 100 rows. Each
 * query names exactly the eight columns that fromContentValues reads.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.util.Session;

import java.util.ArrayList;
import java.util.List;

public final class VendedorDao extends BaseDao {
    @Override
    public String getTableName() {
        return "vendedores";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final Vendedor v = new Vendedor();
        v.setId(c.getAsInteger("id"));
        v.setNome(c.getAsString("nome"));
        v.setDescontoMaximo(c.getAsDouble("descontoMaximo"));
        v.setValorFlex(c.getAsDouble("valorFlex"));
        v.setSaldoTemporario(c.getAsDouble("saldoTemporario"));
        v.setTipoFlex(c.getAsString("tipoFlex"));
        v.setValorFlexMinimo(c.getAsInteger("valorFlexMinimo"));
        v.setValorFlexMaximo(c.getAsInteger("valorFlexMaximo"));

        return v;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final Vendedor v = (Vendedor) entity;

        final ContentValues c = new ContentValues();
        c.put("id", v.getId());
        c.put("nome", v.getNome());
        c.put("descontoMaximo", v.getDescontoMaximo());
        c.put("valorFlex", v.getValorFlex());
        c.put("saldoTemporario", v.getSaldoTemporario());
        c.put("tipoFlex", v.getTipoFlex());
        c.put("valorFlexMinimo", v.getValorFlexMinimo());
        c.put("valorFlexMaximo", v.getValorFlexMaximo());

        return c;
    }

    /**
     * Returns every seller linked to usuario, ordered by nome, with no paging. String.valueOf
     * turns a null usuario into the text null.
     */
    public ArrayList<Vendedor> findByUsuario(final String usuario) {
        return new ArrayList<>(queryList(
                "SELECT vendedores.id, vendedores.nome, vendedores.descontoMaximo, vendedores.valorFlex"
                        + ", vendedores.saldoTemporario, vendedores.tipoFlex, vendedores.valorFlexMinimo"
                        + ", vendedores.valorFlexMaximo FROM usuariosvendedores, vendedores "
                        + "WHERE usuariosvendedores.idVendedor = vendedores.id AND usuariosvendedores.usuario = '"
                        + String.valueOf(usuario).replace("'", "''") + "' ORDER BY nome"));
    }

    /**
     * Matches nome anywhere, so key ab finds abc and cab. Session must hold a user, since its name
     * is read directly. An offset of 200 returns rows 201 to 300 of the sorted matches.
     */
    public List<Vendedor> searchByName(String key, final int offset) {
        // Reassigning the parameter means key holds the escaped text from here on.
        key = key.replace("'", "''");

        return new ArrayList<>(queryList("SELECT vendedores.id, vendedores.nome, vendedores.descontoMaximo"
                + ", vendedores.valorFlex, vendedores.saldoTemporario, vendedores.tipoFlex"
                + ", vendedores.valorFlexMinimo, vendedores.valorFlexMaximo FROM vendedores, usuariosvendedores "
                + "WHERE usuariosvendedores.idVendedor = vendedores.id AND nome LIKE '%"
                + key + "%' AND usuariosvendedores.usuario = '"
                + String.valueOf(Session.getUsuario().name).replace("'", "''")
                + "' ORDER BY nome LIMIT 100 OFFSET " + offset));
    }

    /**
     * Uses the same join and paging as searchByName but without the name filter; raising offset by
     * 100 moves one page forward.
     */
    public List<Vendedor> listPage(final int offset) {
        return new ArrayList<>(queryList("SELECT vendedores.id, vendedores.nome, vendedores.descontoMaximo"
                + ", vendedores.valorFlex, vendedores.saldoTemporario, vendedores.tipoFlex"
                + ", vendedores.valorFlexMinimo, vendedores.valorFlexMaximo FROM vendedores, usuariosvendedores "
                + "WHERE usuariosvendedores.idVendedor = vendedores.id AND usuariosvendedores.usuario = '"
                + String.valueOf(Session.getUsuario().name).replace("'", "''")
                + "' ORDER BY nome LIMIT 100 OFFSET " + offset));
    }

}
