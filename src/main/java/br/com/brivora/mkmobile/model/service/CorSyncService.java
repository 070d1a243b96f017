/*
 * Brings colours changed since the last recorded sync from the API into the local table: CORES
 * exclusions run first on incremental syncs, then new colours are inserted and stored ones
 * overwritten by id, and the server date and count are recorded.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.CorDao;
import br.com.brivora.mkmobile.model.domain.Cor;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class CorSyncService extends SyncService<Cor> {

    public CorSyncService() {
        super(Cor.class);
    }

    public final void syncCores() throws Exception {
        if (api == null) return;
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.CORES.codigo);
        CorDao dao = new CorDao();
        final Boolean fullSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.CORES.codigo);
        if (!fullSync)
            syncExclusions(dao, "CORES", lastSync, Arrays.asList("CO_CODIGO"), Arrays.asList("id"));
        Response<List<Cor>> response;
        response = api.getCores(lastSync.substring(0,10), lastSync.substring(11,19)).execute();
        if (response != null && response.body() != null)
            for (Cor cor : response.body()) {
                // A full sync skips the lookup and inserts every colour; otherwise the stored
                // row's id is reused so save overwrites that row.
                Cor registroExistente = (fullSync) ? null : dao.findById(cor.getId().intValue());
                if (registroExistente != null) {
                    cor.id = registroExistente.getId();
                    dao.save(cor);
                }
                else dao.insert(cor);
                syncCount++;
            }
        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
