/*
 * Maps Praca to rows of the pracas table, which hold only id and nome.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.Praca;

public final class PracaMapper extends BaseDao {
	@Override
	public ContentValues toContentValues(final Identifiable newIdentifiable) {
		ContentValues contentValues = new ContentValues();
		Praca praca = (Praca) newIdentifiable;
		contentValues.put("id", praca.getId());
		contentValues.put("nome", praca.nome);
		return contentValues;
	}

	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		Praca p = new Praca();
		// The id column is read into the codigo field while writing uses getId(). The id therefore
		// survives a save and reload only if getId() reports codigo.
		p.codigo = contentValues.getAsInteger("id");
		p.nome = contentValues.getAsString("nome");
		return p;
	}

	@Override
	public String getTableName() {
		return "pracas";
	}

	@Override
	public String getIdColumn() {
		return "id";
	}
}
