/*
 * Converts SaldoVO values to and from rows holding idProduto, data, valorUnitario, quantidade and
 * quantidadeTroca, reading the three numeric amounts as doubles.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.vo.SaldoVO;

public final class SelecaoProdutoVOMapper extends BaseDao {
    @Override
    public final ContentValues toContentValues(Identifiable value) {

        SaldoVO saldoVO = (SaldoVO) value;
        ContentValues contentValues = new ContentValues();
        // No id column is written, and fromContentValues reads none back, even though getIdColumn
        // names id.
        contentValues.put("idProduto", saldoVO.idProduto);
        contentValues.put("data", saldoVO.data);
        contentValues.put("valorUnitario", saldoVO.valorUnitario);
        contentValues.put("quantidade", saldoVO.quantidade);
        contentValues.put("quantidadeTroca", saldoVO.quantidadeTroca);

        return contentValues;

    }

    @Override
    public final Identifiable fromContentValues(ContentValues values) {
        SaldoVO saldoVO = new SaldoVO();
        saldoVO.idProduto = values.getAsInteger("idProduto");
        // data is kept as a string in both directions, with no date parsing.
        saldoVO.data = values.getAsString("data");
        saldoVO.valorUnitario = values.getAsDouble("valorUnitario");
        saldoVO.quantidade = values.getAsDouble("quantidade");
        saldoVO.quantidadeTroca = values.getAsDouble("quantidadeTroca");

        return saldoVO;
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final String getTableName() {
        return "selecaoProdutoVO";
    }
}
