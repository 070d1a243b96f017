/*
 * Synchronizes status rows changed since the last STATUS sync into the local status table through
 * StatusMapper. When history exists, server deletions from STATUS are applied first, mapping
 * ST_CODIGO to id. Each fetched status is then checked by id and inserted or updated, and the
 * Server-Date header and the count are recorded.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.StatusMapper;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class StatusSyncService extends SyncService<Status> {
    public StatusSyncService() {
        super(Status.class);
    }

    public final void syncStatus() throws Exception {
        if (api == null) {
            return;
        }

        final String dataUltimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.STATUS.codigo);
        final StatusMapper dao = new StatusMapper();

        // hasNoHistory is called directly here; true means a first sync, and deletions are
        // skipped.
        if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.STATUS.codigo)) {
            syncExclusions(
                    dao,
                    "STATUS",
                    dataUltimaSincronizacao,
                    Arrays.asList("ST_CODIGO"),
                    Arrays.asList("id")
            );
        }

        final Response<List<Status>> response = api.getStatus(
                dataUltimaSincronizacao.substring(0, 10),
                dataUltimaSincronizacao.substring(11, 19)
        ).execute();

        if (response != null && response.body() != null) {
            for (final Status entity : response.body()) {
                // The existence query runs for every received status, including on a first sync.
                final boolean existe = dao.exists("SELECT * FROM status WHERE id = " + entity.getId());
                if (!existe) {
                    dao.insert(entity);
                } else {
                    dao.update(entity);
                }
                syncCount++;
            }
        }

        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
