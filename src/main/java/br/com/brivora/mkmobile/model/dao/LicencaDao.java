/*
 * Maps Licenca to licencas and finds the licences of one client that cover a product and whose
 * validade is not before a given value. Coverage goes through licencasProdutos and is matched on
 * the licence code, not the row id.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Licenca;

import java.util.ArrayList;

public final class LicencaDao extends BaseDao<Licenca> {

    @Override
    public final String getTableName() {
        return "licencas";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final Licenca entidade) {
        final Licenca licenca = (Licenca) entidade;
        final ContentValues values = new ContentValues();
        values.put("id", licenca.getId());
        // codigo, not the row id, goes to idLicenca; licencasProdutos.idLicenca must hold that
        // value for the join below to match.
        values.put("idLicenca", licenca.codigo);
        values.put("idCliente", licenca.cliente);
        values.put("numero", licenca.numero);
        values.put("orgao", licenca.orgao);
        values.put("validade", licenca.validade);
        return values;
    }

    public final ArrayList<Licenca> findValidByProductAndClient(final Integer idProduto, final Integer idCliente, final String validade) {
        // validade is compared as text, so the check follows date order only when both sides use
        // the same zero-padded, year-first layout; quotes in the argument are doubled first.
        final String validadeSql = String.valueOf(validade).replace("'", "''");
        // In this implicit join, a licence is returned once for each matching licencasProdutos row
        // for the product.
        final String sql = "SELECT licencas.* FROM licencas, licencasProdutos WHERE" +
                " licencasProdutos.idLicenca = licencas.idLicenca AND" +
                " licencasProdutos.idProduto = " + idProduto +
                " AND licencas.idCliente = " + idCliente +
                " AND licencas.validade >= '" + validadeSql +
                "'";
        return new ArrayList<>(queryList(sql));
    }

    @Override
    public final Licenca fromContentValues(final ContentValues values) {
        final Licenca entidade = new Licenca();
        entidade.id = values.getAsInteger("id");
        entidade.codigo = values.getAsInteger("idLicenca");
        entidade.cliente = values.getAsInteger("idCliente");
        entidade.numero = values.getAsString("numero");
        entidade.orgao = values.getAsString("orgao");
        entidade.validade = values.getAsString("validade");
        return entidade;
    }

}
