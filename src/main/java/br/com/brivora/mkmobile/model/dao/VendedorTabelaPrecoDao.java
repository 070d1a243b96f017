/*
 * Maps rows of vendedor_tbl_preco, each pairing an idVendedor with an idTabelaPreco, to
 * SellerPriceTable objects and back. It adds no query methods of its own, and both mapping methods
 * use the same three column keys.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.SellerPriceTable;

public final class VendedorTabelaPrecoDao extends BaseDao {
    @Override
    public String getTableName() {
        return "vendedor_tbl_preco";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final SellerPriceTable p = new SellerPriceTable();
        p.key = c.getAsInteger("id");
        p.seller = c.getAsInteger("idVendedor");
        p.priceTable = c.getAsInteger("idTabelaPreco");

        return p;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final SellerPriceTable p = (SellerPriceTable) entity;

        final ContentValues c = new ContentValues();
        c.put("id", p.getId());
        c.put("idVendedor", p.seller);
        c.put("idTabelaPreco", p.priceTable);

        return c;
    }
}
