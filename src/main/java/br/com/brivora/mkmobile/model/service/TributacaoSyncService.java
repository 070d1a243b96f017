/*
 * Syncs taxation details, whose rows are keyed by the pair of taxation and state rather than a
 * single id. Exclusions go through syncExclusionsWithSuffix with the server columns DT_TRIBUTACAO
 * and DT_UF mapped position by position to the local columns tributacao and UF, plus an empty
 * string and DT_ENQUADRAMENTO. Downloaded rows are then inserted or updated by that pair and
 * counted before registerHistory runs.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.TributacaoMapper;
import br.com.brivora.mkmobile.model.domain.Taxation;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class TributacaoSyncService extends SyncService<Taxation>
{
	public TributacaoSyncService()
	{
		super(Taxation.class);
	}

	/**
	 * Declares only IOException, so callers of this service handle a narrower checked exception
	 * than the other sync services.
	 */
	public final void sync () throws IOException
	{
		if (this.api == null)
			return;

		String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.DETALHES_TRIBUTACAO.codigo);
		final TributacaoMapper tributacaoDao = new TributacaoMapper();

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.DETALHES_TRIBUTACAO.codigo))
			this.syncExclusionsWithSuffix(
				tributacaoDao,
				"DETLTRIB",
				ultimaSincronizacao,
				Arrays.asList("DT_TRIBUTACAO", "DT_UF"),
				Arrays.asList("tributacao", "UF"),
				"",
				Arrays.asList("DT_ENQUADRAMENTO")
			);

		final Response<List<Taxation>> response = this.api.getTributacao(
			ultimaSincronizacao.substring(0, 10),
			ultimaSincronizacao.substring(11, 19)
		).execute();

		if (response != null && response.body() != null)
			for (Taxation tributacao : response.body())
			{
				// Rows are identified by taxation and state rather than by id. The local key is
				// copied so update hits the stored row.
				Taxation tributacaoDb = tributacaoDao.findByTributacaoAndUF(tributacao.taxation, tributacao.state);

				if (tributacaoDb == null)
					tributacaoDao.save(tributacao);
				else
				{
					tributacao.key = tributacaoDb.getId();
					tributacaoDao.update(tributacao);
				}

				// Every row is counted, whether inserted or updated.
				this.syncCount++;
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
