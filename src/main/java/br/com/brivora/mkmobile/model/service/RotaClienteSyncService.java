/*
 * Synchronizes route-to-client links changed since the last ROTA_CLIENTES sync into rotaClientes
 * through RotaClienteMapper. When history exists, server deletions from ROTASCLI are applied
 * first, matched on RC_ROTA/RC_CLIENTE mapped to idRota/idCliente. Each fetched link is then
 * looked up by that same pair and inserted or updated. The Server-Date header and the count are
 * recorded afterwards.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.RotaClienteMapper;
import br.com.brivora.mkmobile.model.domain.RouteClient;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class RotaClienteSyncService extends SyncService<RouteClient> {
    public RotaClienteSyncService() {
        super(RouteClient.class);
    }

    public final void syncRotaClientes() throws Exception {
        if (api == null) {
            return;
        }

        final String dataUltimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.ROTA_CLIENTES.codigo);
        final RotaClienteMapper dao = new RotaClienteMapper();
        final boolean isSemHistorico = SyncHistoryUtils.hasNoHistory(TabelaSistema.ROTA_CLIENTES.codigo);

        if (!isSemHistorico) {
            syncExclusions(
                    dao,
                    "ROTASCLI",
                    dataUltimaSincronizacao,
                    Arrays.asList("RC_ROTA", "RC_CLIENTE"),
                    Arrays.asList("idRota", "idCliente")
            );
        }

        final Response<List<RouteClient>> response = api.getRotaClientes(
                dataUltimaSincronizacao.substring(0, 10),
                dataUltimaSincronizacao.substring(11, 19)
        ).execute();

        if (response != null && response.body() != null) {
            for (final RouteClient entity : response.body()) {
                // The lookup by route and client runs even on a first sync; the local key is not
                // used to decide.
                final RouteClient existente = (RouteClient) dao.findFirst(
                        "select * from rotaClientes where idRota = " + entity.route + " and idCliente = " + entity.client
                );
                if (existente == null) {
                    dao.insert(entity);
                } else {
                    // Copies the stored row's key onto the received entity, so the update
                    // addresses the row found by route and client.
                    entity.key = existente.key;
                    dao.update(entity);
                }
                syncCount++;
            }
        }

        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
