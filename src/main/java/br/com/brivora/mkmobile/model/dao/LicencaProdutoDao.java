/*
 * Maps LicencaProduto, the link between a licence and a product, to licencasProdutos with the
 * columns id, idLicenca and idProduto.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.LicencaProduto;

public final class LicencaProdutoDao extends BaseDao<LicencaProduto> {

    @Override
    public final String getTableName() {
        return "licencasProdutos";
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final ContentValues toContentValues(final LicencaProduto entidade) {
        final LicencaProduto licencaProduto = (LicencaProduto) entidade;
        final ContentValues values = new ContentValues();
        values.put("id", licencaProduto.getId());
        // licenca must hold the licence's codigo (licencas.idLicenca), not its id, because
        // LicencaDao joins on that column; produto is the product id matched in the same query.
        values.put("idLicenca", licencaProduto.licenca);
        values.put("idProduto", licencaProduto.produto);
        return values;
    }

    @Override
    public final LicencaProduto fromContentValues(final ContentValues values) {
        final LicencaProduto entidade = new LicencaProduto();
        entidade.id = values.getAsInteger("id");
        entidade.licenca = values.getAsInteger("idLicenca");
        entidade.produto = values.getAsInteger("idProduto");
        return entidade;
    }

}
