/*
 * Maps FilialProdutoGrade to filialProdutoGrades. Each row holds branch, product, idTamanho and
 * idCor ids, two stock quantities and ordem. The fields are renamed on the way to the columns, and
 * fromContentValues renames them back.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.FilialProdutoGrade;

public final class FilialProdutoGradeDao extends BaseDao<FilialProdutoGrade> {

    @Override
    public final String getTableName() {
        return "filialProdutoGrades";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final FilialProdutoGrade detalhe) {
        final ContentValues values = new ContentValues();
        values.put("id", detalhe.getId());
        values.put("idFilial", detalhe.filial);
        values.put("idProduto", detalhe.produto);
        // idGrade1 goes to idTamanho and idGrade2 to idCor; swapping either here or in
        // fromContentValues would put each id in the other column.
        values.put("idTamanho", detalhe.idGrade1);
        values.put("idCor", detalhe.idGrade2);
        // quantidadeAtual and quantidadeReservada land in estoqueAtual and estoqueTemporario, the
        // same column names that FilialProdutoDao uses for its stock.
        values.put("estoqueAtual", detalhe.quantidadeAtual);
        values.put("estoqueTemporario", detalhe.quantidadeReservada);
        values.put("ordem", detalhe.ordem);
        return values;
    }

    @Override
    public final FilialProdutoGrade fromContentValues(final ContentValues values) {
        final FilialProdutoGrade grade = new FilialProdutoGrade();
        grade.id = values.getAsInteger("id");
        grade.filial = values.getAsInteger("idFilial");
        grade.produto = values.getAsInteger("idProduto");
        grade.idGrade1 = values.getAsInteger("idTamanho");
        grade.idGrade2 = values.getAsInteger("idCor");
        grade.quantidadeAtual = values.getAsDouble("estoqueAtual");
        grade.quantidadeReservada = values.getAsDouble("estoqueTemporario");
        grade.ordem = values.getAsInteger("ordem");
        return grade;
    }

}
