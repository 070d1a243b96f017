/*
 * Converts ParametrosEspecificos to ContentValues for the parametrosEspecificos table and rebuilds
 * it from a row. As a BaseDao subclass it also supplies the table name and the id column. Four
 * fields get defaults when written, so a null in any of them is stored as a value and does not
 * come back null.
 */
package br.com.brivora.mkmobile.model.dao;

import android.content.ContentValues;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.domain.ParametrosEspecificos;

/**
 * Maps rows of the parametrosEspecificos table to ParametrosEspecificos and back. Keys written in
 * toContentValues must match the keys read in fromContentValues, or the field comes back null.
 */
public final class ParametrosEspecificosMapper extends BaseDao {
	@Override
	public ContentValues toContentValues(Identifiable newIdentifiable) {
		final ContentValues contentValues = new ContentValues();
		ParametrosEspecificos parametro = (ParametrosEspecificos) newIdentifiable;

		contentValues.put("id", parametro.getId());
		// A null bloq_cliente is stored as "N", and ped_usa2qtd and ped_usaqtddev below get the
		// same default. After a save and reload these three never read back null.
		contentValues.put("bloq_cliente", parametro.getBloq_cliente() != null ? parametro.getBloq_cliente() : "N");
		contentValues.put("estq_negativo", parametro.getEstq_negativo());
		contentValues.put("local_preco", parametro.getLocal_preco());
		contentValues.put("frete", parametro.getFrete());
		contentValues.put("ped_usa2qtd", parametro.getPed_usa2qtd() != null ? parametro.getPed_usa2qtd() : "N");
		contentValues.put("ped_usaqtddev", parametro.getPed_usaqtddev() != null ? parametro.getPed_usaqtddev() : "N");
		// A null idTabelaPreco is stored as 0, so after a round trip it reads back as 0 rather
		// than null, and a null check on it no longer detects an unset table.
		contentValues.put("idTabelaPreco", parametro.getIdTabelaPreco() != null ? parametro.getIdTabelaPreco() : 0);
		contentValues.put("clientePadrao", parametro.getClientePadrao());
		contentValues.put("produtoControlado", parametro.getProdutoControlado());
		contentValues.put("estoqueComPed", parametro.getEstoqueComPed());
		contentValues.put("bloqLimite", parametro.getBloqLimite());
		contentValues.put("limiteCred", parametro.getLimiteCred());
		contentValues.put("limiteCredMes", parametro.getLimiteCredMes());
		contentValues.put("limiteCredConsCheque", parametro.getLimiteCredConsCheque());
		// Column names here do not follow the getters: getLocalComissao goes to local_comissao and
		// getConsideraFinanceiroAoGerarNF goes to consideraFinanceiroGerarNF. fromContentValues
		// reads these same keys back.
		contentValues.put("local_comissao", parametro.getLocalComissao());
		contentValues.put("consideraFinanceiroGerarNF", parametro.getConsideraFinanceiroAoGerarNF());
		contentValues.put("usaGrade", parametro.getUsaGrade());

		return contentValues;
	}

	@Override
	public Identifiable fromContentValues(ContentValues contentValues) {
		ParametrosEspecificos p = new ParametrosEspecificos();
		// getAsInteger gives null when the key is absent or holds null, so a row without an id
		// yields a parameter object with a null id.
		p.setId(contentValues.getAsInteger("id"));
		p.setBloq_cliente(contentValues.getAsString("bloq_cliente"));
		p.setEstq_negativo(contentValues.getAsString("estq_negativo"));
		p.setLocal_preco(contentValues.getAsString("local_preco"));
		p.setFrete(contentValues.getAsString("frete"));
		p.setPed_usa2qtd(contentValues.getAsString("ped_usa2qtd"));
		p.setPed_usaqtddev(contentValues.getAsString("ped_usaqtddev"));
		p.setIdTabelaPreco(contentValues.getAsInteger("idTabelaPreco"));
		p.setClientePadrao(contentValues.getAsInteger("clientePadrao"));
		p.setProdutoControlado(contentValues.getAsString("produtoControlado"));
		p.setEstoqueComPed(contentValues.getAsString("estoqueComPed"));
		p.setBloqLimite(contentValues.getAsString("bloqLimite"));
		p.setLimiteCred(contentValues.getAsString("limiteCred"));
		p.setLimiteCredMes(contentValues.getAsString("limiteCredMes"));
		p.setLimiteCredConsCheque(contentValues.getAsString("limiteCredConsCheque"));
		p.setLocalComissao(contentValues.getAsString("local_comissao"));
		p.setConsideraFinanceiroAoGerarNF(contentValues.getAsString("consideraFinanceiroGerarNF"));
		p.setUsaGrade(contentValues.getAsString("usaGrade"));
		return p;
	}

	@Override
	public String getTableName() {
		return "parametrosEspecificos";
	}

	@Override
	public String getIdColumn() {
		return "id";
	}

}
