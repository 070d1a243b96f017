/*
 * Converts PriceTable records to and from tabelaPrecos rows and lists the exportable ones, those
 * with naoExportar = 'N'. listByVendedor restricts them to the tables linked to a seller through
 * vendedor_tbl_preco, then falls back to an unrestricted query. searchByNome matches by name.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.PriceTable;

import java.util.ArrayList;
import java.util.List;

public final class TabelaPrecoMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable entity) {
        PriceTable priceTable = (PriceTable) entity;

        ContentValues contentValues = new ContentValues();
        contentValues.put("id", priceTable.getId());
        contentValues.put("nome", priceTable.name);
        contentValues.put("naoExportar", priceTable.notExported);
        contentValues.put("naoConsideraEscalonado", priceTable.notScalable);
        return contentValues;
    }

    public List<PriceTable> listByVendedor(int page, int offset, Integer seller) {
        // page is used as the LIMIT, that is, the number of rows per call, and offset as the
        // number of rows skipped. Names are ordered case-insensitively.
        String qry = "SELECT tabelaPrecos.* FROM tabelaPrecos, vendedor_tbl_preco " +
                "WHERE tabelaPrecos.naoExportar = 'N' " +
                "AND tabelaPrecos.id = vendedor_tbl_preco.idTabelaPreco " +
                "AND vendedor_tbl_preco.idVendedor = " + seller + " " +
                "ORDER BY tabelaPrecos.nome COLLATE NOCASE ASC " +
                "LIMIT " + page + " OFFSET " + offset;
        List<PriceTable> list = this.queryList(qry);
        // Without tables linked to the seller, every exportable table is offered.
        if (list.size() == 0){
            qry = "SELECT * FROM tabelaPrecos WHERE tabelaPrecos.naoExportar = 'N' ORDER BY nome COLLATE NOCASE ASC LIMIT " + page + " OFFSET " + offset;
            list = this.queryList(qry);
        }
        // The list from queryList is returned as is, not copied into a new ArrayList like the
        // other queries here.
        return list;
    }

    public List<PriceTable> searchByNome(String needle, int offset) {
        needle = needle.replace("'", "''");
        // Unlike listByVendedor, this ignores the seller, fixes the page at 100 and sorts names
        // without COLLATE NOCASE.
        String qry = "SELECT tabelaPrecos.* FROM tabelaPrecos " +
                "WHERE tabelaPrecos.nome LIKE '%" + needle + "%' " +
                "AND tabelaPrecos.naoExportar = 'N' " +
                "ORDER BY tabelaPrecos.nome LIMIT 100 OFFSET " + offset;
        return new ArrayList<>(this.queryList(qry));
    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        PriceTable priceTable = new PriceTable();
        priceTable.code = values.getAsInteger("id");
        priceTable.name = values.getAsString("nome");
        priceTable.notExported = values.getAsString("naoExportar");
        priceTable.notScalable = values.getAsString("naoConsideraEscalonado");
        return priceTable;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "tabelaPrecos";
    }
}
