/*
 * Maps PrecoEscalonado quantity-discount tiers to the precoEscalonado table. It also adds
 * findByProduto, which lists the tiers of one product in order of quantity.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;

import java.util.ArrayList;

public final class PrecoEscalonadoMapper extends BaseDao {
	@Override
	public ContentValues toContentValues(Identifiable newIdentifiable) {
		final ContentValues contentValues = new ContentValues();
		PrecoEscalonado precoEscalonado = (PrecoEscalonado) newIdentifiable;
		contentValues.put("id", precoEscalonado.getId());
		contentValues.put("sequencia", precoEscalonado.sequencia);
		contentValues.put("percentualDesconto", precoEscalonado.percentualDesconto);
		contentValues.put("quantidade", precoEscalonado.quantidade);
		contentValues.put("valorDesconto", precoEscalonado.valorDesconto);
		// The produto field holds the product id and is stored in the idProduto column, which is
		// the column findByProduto filters on.
		contentValues.put("idProduto", precoEscalonado.produto);
		return contentValues;
	}

	public ArrayList<PrecoEscalonado> findByProduto(Integer idProduto) {
		// Tiers are returned sorted by quantidade ascending, so rows for 10, 1 and 5 units arrive
		// as 1, 5, 10. A null idProduto builds "idProduto = null", which matches no row, so the
		// list is empty.
		return new ArrayList<PrecoEscalonado>(queryList("SELECT * FROM precoEscalonado WHERE idProduto = " + idProduto + " ORDER BY quantidade"));
	}
	
	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		PrecoEscalonado p = new PrecoEscalonado();
		p.id = contentValues.getAsInteger("id");
		p.sequencia = contentValues.getAsInteger("sequencia");
		p.percentualDesconto = contentValues.getAsDouble("percentualDesconto");
		p.quantidade = contentValues.getAsDouble("quantidade");
		p.valorDesconto = contentValues.getAsDouble("valorDesconto");
		p.produto = contentValues.getAsInteger("idProduto");
		return p;
	}

	@Override
	public String getTableName() {
		return "precoEscalonado";
	}

	@Override
	public String getIdColumn() {
		return "id";
	}

}
