/*
 * Maps rows of vendedor_forma_pgto, each pairing an idVendedor with an idFormaPgto, to
 * SellerPaymentForm objects and back, and lists the rows belonging to one seller.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.SellerPaymentForm;

import java.util.List;

public final class VendedorFormaPgtoDao extends BaseDao {
    @Override
    public String getTableName() {
        return "vendedor_forma_pgto";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Identifiable fromContentValues(final ContentValues c) {
        final SellerPaymentForm p = new SellerPaymentForm();
        p.code = c.getAsInteger("id");
        p.seller = c.getAsInteger("idVendedor");
        p.paymentForm = c.getAsInteger("idFormaPgto");

        return p;
    }

    @Override
    public ContentValues toContentValues(final Identifiable entity) {
        final SellerPaymentForm p = (SellerPaymentForm) entity;

        final ContentValues c = new ContentValues();
        c.put("id", p.getId());
        c.put("idVendedor", p.seller);
        c.put("idFormaPgto", p.paymentForm);

        return c;
    }

    /**
     * Returns the queryList result as is, unlike the other list methods here, which copy it into a
     * new ArrayList. A null code becomes idVendedor = null, which matches no row.
     */
    public List<SellerPaymentForm> findByVendedor(final Integer code) {
        return queryList("SELECT * FROM vendedor_forma_pgto WHERE idVendedor = " + String.valueOf(code));
    }
}
