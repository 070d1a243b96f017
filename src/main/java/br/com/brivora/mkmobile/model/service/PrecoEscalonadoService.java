/*
 * Synchronizes tiered prices per product. It removes entries the server logged as deleted since
 * the last sync, then fetches changed entries, fills missing discount values with zero and inserts
 * or updates each one matched on sequence and product. The number of deletions and upserts is
 * recorded in the sync history.
 */
package br.com.brivora.mkmobile.model.service;

import java.util.Arrays;
import java.util.List;

import br.com.brivora.mkmobile.model.dao.PrecoEscalonadoMapper;
import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import retrofit2.Response;

public final class PrecoEscalonadoService extends SyncService<PrecoEscalonado> {
    public PrecoEscalonadoService() {
        super(PrecoEscalonado.class);
    }

    public final void syncPrecoEscalonado() throws Exception {
        if (this.api == null) {
            return;
        }
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.PRECO_ESCALONADO.codigo);
        PrecoEscalonadoMapper precoMapper = new PrecoEscalonadoMapper();

        if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.PRECO_ESCALONADO.codigo)) {
            // PP_SEQ and PP_PRODUTO map by position to sequencia and idProduto, the same pair the
            // upsert lookup uses.
            super.syncExclusions(precoMapper, "PRODPRECO", lastSync,
                                 Arrays.asList("PP_SEQ", "PP_PRODUTO"),
                                 Arrays.asList("sequencia", "idProduto"));
        }

        Response<List<PrecoEscalonado>> response = this.api.getPrecoEscalonado(lastSync.substring(0, 10), lastSync.substring(11, 19)).execute();

        if ((response != null) && (response.body() != null)) {
            for (PrecoEscalonado preco : response.body()) {

                // Both discount fields are stored as 0.0 instead of null, so each stored row has
                // numeric discounts.
                if (preco.percentualDesconto == null) {
                    preco.percentualDesconto = 0.0;
                }
                if (preco.valorDesconto == null) {
                    preco.valorDesconto = 0.0;
                }

                PrecoEscalonado local = (PrecoEscalonado) precoMapper
                        .findFirst("SELECT * FROM precoEscalonado WHERE sequencia = " + preco.sequencia + " AND idProduto = " + preco.produto);

                if (local == null) {
                    precoMapper.insert(preco);
                } else {
                    // The local id is copied so update rewrites the row matched by sequence and
                    // product.
                    preco.id = local.getId();
                    precoMapper.update(preco);
                }
                syncCount += 1;
            }
        }
        registerHistory(response.headers().get("Server-Date"), this.syncCount);
    }
}
