/*
 * Mirrors sellers changed since the last sync into the local table. When a history exists,
 * deletions keyed by VO_CODIGO are applied first. Each seller's id is checked with an existence
 * query, and the seller is then saved or updated. Every seller is counted, and registerHistory
 * records the count with the Server-Date header.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class VendedorSyncService extends SyncService<Vendedor>
{
	public VendedorSyncService()
	{
		super(Vendedor.class);
	}

	public final void sync () throws Exception
	{
		if (this.api == null)
			return;

		final String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.VENDEDORES.codigo);
		final VendedorDao vendedorDao = new VendedorDao();

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.VENDEDORES.codigo))
			this.syncExclusions(
				vendedorDao,
				"VENDEDOR",
				ultimaSincronizacao,
				Arrays.asList("VO_CODIGO"),
				Arrays.asList("id")
			);

		final Response<List<Vendedor>> response = this.api.getVendedores(
			ultimaSincronizacao.substring(0, 10),
			ultimaSincronizacao.substring(11, 19)
		).execute();

		if (response != null && response.body() != null)
			for (Vendedor vendedor : response.body())
			{
				// The id is concatenated into the query, so getId() must yield a number for the
				// SQL to parse.
				final Boolean existe = vendedorDao.exists("SELECT * FROM vendedores WHERE id = " + vendedor.getId());

				if (!existe)	vendedorDao.save(vendedor);
				else			vendedorDao.update(vendedor);
				
				this.syncCount++;
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
