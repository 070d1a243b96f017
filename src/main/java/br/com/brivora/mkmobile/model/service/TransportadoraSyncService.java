/*
 * Brings carriers changed since the last sync into the local table. Server-side deletions keyed by
 * TR_CODIGO are applied first when a history exists. Each carrier is looked up by id, then saved
 * when new or updated when present. Every carrier is counted, and the count plus Server-Date goes
 * to registerHistory.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.TransportadoraMapper;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class TransportadoraSyncService extends SyncService<Transportadora>
{
	public TransportadoraSyncService()
	{
		super(Transportadora.class);
	}

	public final void sync () throws Exception
	{
		if (this.api == null) return;

		final String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.TRANSPORTADORAS.codigo);
		final TransportadoraMapper transportadoraMapper = new TransportadoraMapper();

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.TRANSPORTADORAS.codigo))
			this.syncExclusions(
				transportadoraMapper,
				"TRANSPORTADORAS",
				ultimaSincronizacao,
				Arrays.asList("TR_CODIGO"),
				Arrays.asList("id")
			);

		final Response<List<Transportadora>> response = this.api
			.getTransportadoras(
				ultimaSincronizacao.substring(0, 10),
				ultimaSincronizacao.substring(11, 19)
			).execute();

		if (response != null && response.body() != null)

			for (Transportadora t : response.body())
			{
				// A missing inactive flag defaults to "N" before the row is stored, so stored
				// carriers never hold null there.
				if (t.getInativo() == null)
					t.setInativo("N");

				// Looked up by the server id. The stored id is copied back before update so the
				// update targets that row.
				Transportadora existente = (Transportadora) transportadoraMapper.findById(t.getId());

				if (existente == null)
					transportadoraMapper.save(t);
				else
				{
					t.setId(existente.getId());
					transportadoraMapper.update(t);
				}

				// Counted for both insert and update.
				this.syncCount++;
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
