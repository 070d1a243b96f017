/*
 * Maps FormaPagamento to formaspagamento and answers three lookups: whether an id exists, active
 * methods by name, and the methods open to a given client and seller. Active means inativo and
 * naoExportar both equal 'N'. Name filters use a quoted LIKE with single quotes doubled.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;

import java.util.ArrayList;
import java.util.List;

public final class FormaPagamentoDao extends BaseDao<FormaPagamento> {

    @Override
    public final String getTableName() {
        return "formaspagamento";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final FormaPagamento entity) {
        final ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("nome", entity.getNome());
        values.put("inativo", entity.getInativo());
        values.put("idTabelaPreco", entity.getIdTabelaPreco());
        values.put("naoExportar", entity.getNaoExportar());
        return values;
    }

    public final Boolean existsById(final Integer id) {
        // The id is appended as text, so a null id becomes id = null, which matches no row.
        final String sql = "SELECT * FROM formaspagamento WHERE id = ".concat(String.valueOf(id));
        return exists(sql);
    }

    public final List<FormaPagamento> findActiveByName(final String nome) {
        // Doubling single quotes keeps the literal closed, so D'X becomes 'D''X'. A null nome
        // throws NullPointerException here.
        final String nomeSql = nome.replace("'", "''");
        // LIKE '%text%' matches the text anywhere in nome and ignores ASCII case in SQLite;
        // COLLATE NOCASE sorts the same way.
        final String sql = "SELECT * FROM formaspagamento WHERE inativo = 'N' AND naoExportar = 'N' AND nome LIKE" +
                " '%" + nomeSql + "%' ORDER BY nome COLLATE NOCASE";
        return new ArrayList<>(queryList(sql));
    }

    // Joins the client's payment method with the seller's allowed ones; null when neither id is given.
    public final List<FormaPagamento> findAvailable(final String nome, final Integer idVendedor, final Integer idCliente) {
        String sql = "";

        // Each id that is given adds one SELECT. With both ids, UNION ALL stacks them, so a method
        // that is the client's and is also allowed to the seller appears twice at this stage.
        if (idCliente != null) {
            sql += "SELECT fp.* FROM formaspagamento fp\n" +
                    "INNER JOIN clientes cl on cl.idformaPagamento = fp.id and cl.id = " + idCliente + "\n";
        }

        if (idVendedor != null) {
            if (!sql.isEmpty()) {
                sql += "union all\n";
            }

            sql += "SELECT fp.* FROM formaspagamento fp\n" +
                    "INNER JOIN vendedor_forma_pgto vf on vf.idFormaPgto = fp.id and vf.idVendedor = " + idVendedor + "\n";
        }

        List<FormaPagamento> result = null;

        if (!sql.isEmpty()) {
            // The outer query applies the active filter once to the whole union. For example,
            // client method 3 and seller methods 3 and 5 give 3, 3, 5, and DISTINCT reduces them
            // to 3 and 5 before inactive ones are dropped.
            sql = "select distinct * from ( " + sql + ") WHERE inativo = 'N' AND naoExportar = 'N' ";

            // A null or empty nome skips the LIKE, so every active method in the union is
            // returned.
            if (!StringUtils.isNullOrEmpty(nome)) {
                final String nomeSql = StringUtils.defaultIfEmpty(nome, "").replace("'", "''");
                sql += " AND nome LIKE '%" + nomeSql + "%' ";
            }

            sql += " ORDER BY nome COLLATE NOCASE";

            result = queryList(sql);
        }

        return result;
    }

    @Override
    public final FormaPagamento fromContentValues(final ContentValues values) {
        final FormaPagamento entidade = new FormaPagamento();
        entidade.setId(values.getAsInteger("id"));
        entidade.setNome(values.getAsString("nome"));
        entidade.setInativo(values.getAsString("inativo"));
        entidade.setIdTabelaPreco(values.getAsInteger("idTabelaPreco"));
        entidade.setNaoExportar(values.getAsString("naoExportar"));
        return entidade;
    }

}
