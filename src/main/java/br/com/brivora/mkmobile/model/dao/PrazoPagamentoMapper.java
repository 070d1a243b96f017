/*
 * Maps PrazoPagamento to rows of the prazos table, each pairing an idFormaPgto value with a number
 * of days.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.PrazoPagamento;

public final class PrazoPagamentoMapper extends BaseDao {
	@Override
	public ContentValues toContentValues(final Identifiable newIdentifiable) {
		ContentValues contentValues = new ContentValues();
		PrazoPagamento prazo = (PrazoPagamento) newIdentifiable;
		contentValues.put("id", prazo.getId());
		// Field and column names differ: formaPagamento is stored as idFormaPgto and dias as
		// nroDias. fromContentValues reads these same columns back into the public fields.
		contentValues.put("idFormaPgto", prazo.formaPagamento);
		contentValues.put("nroDias", prazo.dias);
		return contentValues;
	}

	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		PrazoPagamento p = new PrazoPagamento();
		p.id = contentValues.getAsInteger("id");
		p.formaPagamento = contentValues.getAsInteger("idFormaPgto");
		p.dias = contentValues.getAsInteger("nroDias");
		return p;
	}
	@Override
	public String getTableName() {
		return "prazos";
	}
	@Override
	public String getIdColumn() {
		return "id";
	}
}
