/*
 * Pulls sizes changed since the last sync into the local table, first applying server-side
 * deletions keyed by TM_CODIGO when a history exists. Each item either overwrites the stored row
 * found by its id or is inserted. Every item is counted, and the total goes to registerHistory
 * with the Server-Date header.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.TamanhoMapper;
import br.com.brivora.mkmobile.model.domain.Size;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class TamanhoSyncService extends SyncService<Size>
{
	public TamanhoSyncService()
	{
		super(Size.class);
	}

	public final void sync () throws Exception
	{
		if (this.api == null)
			return;

		final String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.TAMANHOS.codigo);
		final TamanhoMapper tamanhoDao = new TamanhoMapper();

		final Boolean semHistorico = SyncHistoryUtils.hasNoHistory(TabelaSistema.TAMANHOS.codigo);

		if (!semHistorico)
			this.syncExclusions
			(
				tamanhoDao,
				"TAMANHOS",
				ultimaSincronizacao,
				Arrays.asList("TM_CODIGO"),
				Arrays.asList("id")
			);

		final Response<List<Size>> response = this.api.getTamanhos(
			ultimaSincronizacao.substring(0, 10),
			ultimaSincronizacao.substring(11, 19)
		).execute();

		if (response != null && response.body() != null)
			for (Size item : response.body())
			{
				// With no history the lookup is skipped and every item is inserted; otherwise the
				// local row is found by the server id.
				final Size existente = semHistorico ? null : (Size) tamanhoDao.findById(item.getId());

				if (existente != null)
				{
					// Copies the stored id onto the incoming item so save writes over the
					// existing row.
					item.code = existente.getId();

					tamanhoDao.save(item);
				}
				else
					tamanhoDao.insert(item);

				// Counted whether inserted or saved over, so a body of n items adds n.
				this.syncCount++;
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
