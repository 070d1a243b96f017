/*
 * Syncs which price tables each seller may use, keyed by the pair of seller and price table.
 * Deletions keyed by VT_VENDEDOR and VT_TBLPRECO, mapped to idVendedor and idTabelaPreco, are
 * applied first when a history exists. Downloaded pairs changed since the last sync are then
 * matched locally. New ones are saved, and found ones are updated only when equal to the stored
 * row.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.VendedorTabelaPrecoDao;
import br.com.brivora.mkmobile.model.domain.SellerPriceTable;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class VendedorTabelaPrecoSyncService extends SyncService<SellerPriceTable>
{
	public VendedorTabelaPrecoSyncService()
	{
		super(SellerPriceTable.class);
	}

	public final void sync () throws Exception
	{
		if (this.api == null)
			return;

		final VendedorTabelaPrecoDao vendedorTabelaPrecoDao = new VendedorTabelaPrecoDao();
		final String ultimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.VENDEDOR_TABELA_PRECO.codigo);

		if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.VENDEDOR_TABELA_PRECO.codigo))
			this.syncExclusions(
				vendedorTabelaPrecoDao,
				"VENDTBLPRECO",
				ultimaSincronizacao,
				Arrays.asList("VT_VENDEDOR", "VT_TBLPRECO"),
				Arrays.asList("idVendedor", "idTabelaPreco")
			);

		final Response<List<SellerPriceTable>> response = this.api.getVendedoresTabelaPreco(
			ultimaSincronizacao.substring(0, 10),
			ultimaSincronizacao.substring(11, 19)
		).execute();

		if (response != null && response.body() != null)
			for (SellerPriceTable vendedorTabela : response.body())
			{
				// Matched by the two numeric ids concatenated into the query, e.g. seller 3 and
				// table 8 give "idVendedor = 3 AND idTabelaPreco = 8".
				SellerPriceTable vendedorTabelaDb = (SellerPriceTable) vendedorTabelaPrecoDao.findFirst(
					"SELECT * FROM vendedor_tbl_preco WHERE " +
						"idVendedor = " + vendedorTabela.seller + " " +
						"AND idTabelaPreco = " + vendedorTabela.priceTable
				);

				if (vendedorTabelaDb == null)
				{
					vendedorTabelaPrecoDao.save(vendedorTabela);
					this.syncCount++;
				}
				else if (vendedorTabela.equals(vendedorTabelaDb))
				{
					vendedorTabela.key = vendedorTabelaDb.getId();
					vendedorTabelaPrecoDao.update(vendedorTabela);

					this.syncCount++;
				}
			}

		this.registerHistory(response.headers().get("Server-Date"), this.syncCount);
	}
}
