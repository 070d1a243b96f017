/*
 * Converts PriceTableProduct records to and from tabelaPrecoProdutos rows. Each record holds one
 * product's price in one price table, with promotion fields and a commission percent. The mapper
 * also looks up the row for a given table and product pair.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.PriceTableProduct;

public final class TabelaPrecoProdutoMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        PriceTableProduct product = (PriceTableProduct) entity;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", product.getId());
        contentValues.put("idTabelaPreco", product.table);
        contentValues.put("idProduto", product.product);
        contentValues.put("valorUnitario", product.unitPrice);
        // Promotion start and end are put as the strings given, with no date handling in this
        // mapper.
        contentValues.put("inicioPromocao", product.promoStart);
        contentValues.put("validadePromocao", product.promoEnd);
        contentValues.put("precoPromocional", product.promoPrice);
        contentValues.put("percentualComissao", product.commissionPercent);
        return contentValues;
    }

    public PriceTableProduct findByTabelaAndProduto(Integer tabela, Integer produto) {
        // findFirst keeps the first returned row. The query has no ORDER BY, so if a pair appears
        // twice, which row wins is up to SQLite. A null argument becomes the text null and matches
        // nothing.
        return (PriceTableProduct) this.findFirst("SELECT * FROM tabelaPrecoProdutos WHERE idTabelaPreco = " + tabela + " AND idProduto = " + produto);
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        PriceTableProduct product = new PriceTableProduct();
        product.key = values.getAsInteger("id");
        product.table = values.getAsInteger("idTabelaPreco");
        product.product = values.getAsInteger("idProduto");
        product.unitPrice = values.getAsDouble("valorUnitario");
        product.promoStart = values.getAsString("inicioPromocao");
        product.promoEnd = values.getAsString("validadePromocao");
        product.promoPrice = values.getAsDouble("precoPromocional");
        product.commissionPercent = values.getAsDouble("percentualComissao");
        return product;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "tabelaPrecoProdutos";
    }
}
