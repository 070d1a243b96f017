/*
 * Syncs payment forms per seller by id. Deletions keyed by VF_CODIGO are applied first when a
 * history exists. Then rows changed since the last sync are fetched using the date and time split
 * of the stored timestamp. Each row is saved if its id is unknown locally, otherwise updated, and
 * always counted before registerHistory.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.VendedorFormaPgtoDao;
import br.com.brivora.mkmobile.model.domain.SellerPaymentForm;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class VendedorFormaPagamentoSyncService extends SyncService<SellerPaymentForm>
{
	public VendedorFormaPagamentoSyncService()
	{
		super(SellerPaymentForm.class);
	}

	public final void sync() throws Exception
	{
		if (this.api == null)
			return;

		final VendedorFormaPgtoDao vendedorFormaPgto = new VendedorFormaPgtoDao();

		// Read before exclusions and download, so both use the same cut-off.
		String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.VENDEDOR_FORMA_PAGAMENTO.codigo);

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.VENDEDOR_FORMA_PAGAMENTO.codigo))
			this.syncExclusions(
				vendedorFormaPgto,
				"VENDFORMAPGTO",
				ultimaSincronizacao,
				Arrays.asList("VF_CODIGO"),
				Arrays.asList("id")
			);

		final Call<List<SellerPaymentForm>> call = this.api.getVendedoresFormaPagamento(
			ultimaSincronizacao.substring(0, 10),
			ultimaSincronizacao.substring(11, 19)
		);

		final Response<List<SellerPaymentForm>> response = call.execute();

		if (response != null && response.body() != null)
			for (SellerPaymentForm v : response.body())
			{
				// The server id is also the local id, so update is passed the item unchanged.
				final SellerPaymentForm vendedorPagamentoFormaDb = (SellerPaymentForm) vendedorFormaPgto.findById(v.getId());

				if (vendedorPagamentoFormaDb == null)
					vendedorFormaPgto.save(v);
				else
					vendedorFormaPgto.update(v);

				// Counted for both save and update, so a body of n rows adds n.
				this.syncCount++;
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
