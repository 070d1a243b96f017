/*
 * Mirrors the server's activity types locally. When a sync history exists, deletions keyed by
 * TA_CODIGO are applied first. Then each type changed since the last sync is saved if its id is
 * new, or updated if present. The running count and the Server-Date header are recorded through
 * registerHistory.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.TipoAtividadeMapper;
import br.com.brivora.mkmobile.model.domain.TipoAtividade;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class TipoAtividadeSyncService extends SyncService<TipoAtividade>
{
	public TipoAtividadeSyncService()
	{
		super(TipoAtividade.class);
	}

	public final void sync () throws Exception
	{
		if (this.api == null)
			return;

		final String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.TIPO_ATIVIDADE.codigo);

		final TipoAtividadeMapper tipoAtividadeDao = new TipoAtividadeMapper();

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.TIPO_ATIVIDADE.codigo))
			this.syncExclusions(
				tipoAtividadeDao,
				"TIPOATIV",
				ultimaSincronizacao,
				Arrays.asList("TA_CODIGO"),
				Arrays.asList("id")
			);

		final Response<List<TipoAtividade>> response = this.api.getTiposAtividade(
			ultimaSincronizacao.substring(0, 10),
			ultimaSincronizacao.substring(11, 19)
		).execute();

		if (response != null && response.body() != null)
			for (TipoAtividade item : response.body())
			{
				// Existence by id alone decides between save and update. Every item is written and
				// counted, so a body of n items adds n to syncCount.
				Boolean existente = tipoAtividadeDao.exists("select * from tiposAtividade where id = " + item.getId());

				if (!existente)	tipoAtividadeDao.save(item);
				else			tipoAtividadeDao.update(item);

				this.syncCount++;
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
