/*
 * Synchronizes routes changed since the last ROTAS sync into local storage through RotaMapper.
 * When history exists, server deletions from ROTAS are applied first, mapping RT_SEQ to id. Each
 * fetched route is then looked up by its id and inserted or updated, and the Server-Date header
 * and the count are recorded.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.RotaMapper;
import br.com.brivora.mkmobile.model.domain.Route;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class RotaSyncService extends SyncService<Route> {
    public RotaSyncService() {
        super(Route.class);
    }

    public final void syncRotas() throws Exception {
        if (api == null) {
            return;
        }

        final String dataUltimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.ROTAS.codigo);
        final RotaMapper dao = new RotaMapper();
        final boolean isSemHistorico = SyncHistoryUtils.hasNoHistory(TabelaSistema.ROTAS.codigo);

        // A first sync has nothing local to delete, so the exclusion pass runs only when history
        // exists.
        if (!isSemHistorico) {
            syncExclusions(
                    dao,
                    "ROTAS",
                    dataUltimaSincronizacao,
                    Arrays.asList("RT_SEQ"),
                    Arrays.asList("id")
            );
        }

        final Response<List<Route>> response = api.getRotas(
                dataUltimaSincronizacao.substring(0, 10),
                dataUltimaSincronizacao.substring(11, 19)
        ).execute();

        if (response != null && response.body() != null) {
            for (final Route rota : response.body()) {
                // Existence is decided by findById on the received id, even on a first sync, so
                // the server id must match the stored one for an update to happen.
                final boolean existe = dao.findById(rota.getId()) != null;
                if (!existe) {
                    dao.insert(rota);
                } else {
                    dao.update(rota);
                }
                syncCount++;
            }
        }

        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
