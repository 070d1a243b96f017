/*
 * Keeps per-branch stock of a product in filiaisProdutos: current and temporary stock plus the
 * product and branch ids. findByProductAndBranch fetches the row for one pair, and
 * fromContentValues reads the same columns back.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.FilialProduto;

/**
 * Maps FilialProduto to "filiaisProdutos", each field to the column of its name.
 * fromContentValues uses the same pairing.
 */
public final class FilialProdutoDao extends BaseDao<FilialProduto> {

    @Override
    public final String getTableName() {
        return "filiaisProdutos";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final FilialProduto filialProduto) {
        final ContentValues values = new ContentValues();
        values.put("id", filialProduto.getId());
        values.put("estoqueAtual", filialProduto.estoqueAtual);
        values.put("estoqueTemporario", filialProduto.estoqueTemporario);
        // produto and filial hold plain ids and are written to idProduto and idFilial, the columns
        // that findByProductAndBranch filters on.
        values.put("idProduto", filialProduto.produto);
        values.put("idFilial", filialProduto.filial);
        return values;
    }

    public final FilialProduto findByProductAndBranch(final Integer idProduto, final Integer idFilial) {
        // Both ids are appended as text, so a null becomes the literal null; idProduto = null is
        // never true in SQL, and no row is found. LIMIT 1 keeps only the first match if a pair
        // repeats.
        final String sql = "SELECT * FROM filiaisProdutos WHERE idProduto = " + idProduto +
                " AND idFilial = " + idFilial +
                " LIMIT 1";
        return findFirst(sql);
    }

    @Override
    public final FilialProduto fromContentValues(final ContentValues values) {
        final FilialProduto entidade = new FilialProduto();
        entidade.id = values.getAsInteger("id");
        entidade.estoqueAtual = values.getAsDouble("estoqueAtual");
        entidade.estoqueTemporario = values.getAsDouble("estoqueTemporario");
        entidade.produto = values.getAsInteger("idProduto");
        entidade.filial = values.getAsInteger("idFilial");
        return entidade;
    }

}
