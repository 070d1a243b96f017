/*
 * Downloads price tables changed since the last sync and writes them to the local table, after
 * applying server-side deletions when a sync history exists. Each accepted row is inserted or
 * updated depending on whether its id is already stored. The number of writes goes to
 * registerHistory with the Server-Date header.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.TabelaPrecoMapper;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class TabelaPrecoSyncService extends SyncService<PriceTable>
{
	public TabelaPrecoSyncService()
	{
		super(PriceTable.class);
	}

	public final void sync () throws Exception
	{
		if (this.api == null)
			return;

		final String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.TABELA_PRECOS.codigo);

		final TabelaPrecoMapper tabelaPrecoDao = new TabelaPrecoMapper();

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.TABELA_PRECOS.codigo))
			this.syncExclusions(
				tabelaPrecoDao,
				"TBLPRECO",
				ultimaSincronizacao,
				Arrays.asList("TP_CODIGO"),
				Arrays.asList("id")
			);

		final Response<List<PriceTable>> response = this.api.getTabelasPreco(
			ultimaSincronizacao.substring(0, 10),
			ultimaSincronizacao.substring(11, 19)
		).execute();

		if (response != null && response.body() != null)
			for (PriceTable item : response.body())
			{
				// A missing flag is treated as "N", so the comparisons below never see null.
				if(item.notExported == null)
					item.notExported = "N";

				Boolean exists = tabelaPrecoDao.exists("SELECT * FROM tabelaPrecos WHERE id = " + item.getId());

				// Rows marked "N" are always written; rows marked "S" are only updated when
				// already stored, so a table marked "S" never arrives as new. Any other value is
				// skipped and not counted.
				if (item.notExported.equals("N") || (item.notExported.equals("S") && exists))
				{
					if (!exists)	tabelaPrecoDao.save(item);
					else			tabelaPrecoDao.update(item);

					this.syncCount++;
				}
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
