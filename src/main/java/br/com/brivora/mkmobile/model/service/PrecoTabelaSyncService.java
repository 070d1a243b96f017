/*
 * Pulls price-table product rows changed since the last PRODUTO_TABELA_PRECOS sync and merges them
 * into tabelaPrecoProdutos through TabelaPrecoProdutoMapper. When history exists, server deletions
 * from PRECOTBL are applied first, matched on the pair PT_TABELA/PT_PRODUTO mapped to
 * idTabelaPreco/idProduto. The changed rows are then fetched synchronously, normalized, and
 * inserted or updated. The Server-Date header and syncCount are recorded as the new history entry.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.TabelaPrecoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.PriceTableProduct;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class PrecoTabelaSyncService extends SyncService<PriceTableProduct> {
    public PrecoTabelaSyncService() {
        super(PriceTableProduct.class);
    }

    public final void syncPrecoTabelas() throws Exception {
        // Without an API proxy the method returns before touching the database or the history.
        if (api == null) {
            return;
        }

        final String dataUltimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.PRODUTO_TABELA_PRECOS.codigo);
        final TabelaPrecoProdutoMapper dao = new TabelaPrecoProdutoMapper();
        final Boolean semHistorico = SyncHistoryUtils.hasNoHistory(TabelaSistema.PRODUTO_TABELA_PRECOS.codigo);

        // On a first sync there is nothing local to delete, so exclusions are skipped and the
        // lookup below is skipped too, which inserts every priced row.
        if (!semHistorico) {
            syncExclusions(
                    dao,
                    "PRECOTBL",
                    dataUltimaSincronizacao,
                    Arrays.asList("PT_TABELA", "PT_PRODUTO"),
                    Arrays.asList("idTabelaPreco", "idProduto")
            );
        }

        // Characters 0 to 9 become the date parameter and 11 to 18 the time parameter, skipping
        // index 10; a stored value shorter than 19 characters throws
        // StringIndexOutOfBoundsException.
        final Response<List<PriceTableProduct>> response = api.getTabelasPrecoProdutos(
                dataUltimaSincronizacao.substring(0, 10),
                dataUltimaSincronizacao.substring(11, 19)
        ).execute();

        if (response != null && response.body() != null) {
            for (final PriceTableProduct preco : response.body()) {
                // Rows without a unit price are neither stored nor counted.
                if (preco.unitPrice == null) {
                    continue;
                }

                PriceTableProduct jaExiste = semHistorico ? null : (PriceTableProduct) dao.findFirst(
                        "SELECT * FROM tabelaPrecoProdutos WHERE idTabelaPreco = " + preco.table + " AND idProduto = " + preco.product
                );

                if (preco.promoStart != null) {
                    // Joins the first ten characters and characters 11 to 18 with a space,
                    // replacing the separator at index 10 and dropping anything after index 18.
                    preco.promoStart = preco.promoStart.substring(0, 10) + " " + preco.promoStart.substring(11, 19);
                }

                if (preco.promoEnd != null) {
                    preco.promoEnd = preco.promoEnd.substring(0, 10) + " " + preco.promoEnd.substring(11, 19);
                }

                if (jaExiste == null) {
                    dao.insert(preco);
                } else {
                    // keep the local key of the row already stored
                    preco.key = jaExiste.getId();
                    dao.update(preco);
                }
                syncCount++;
            }
        }

        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
