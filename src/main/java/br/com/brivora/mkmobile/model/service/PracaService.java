/*
 * Synchronizes sales areas. When a previous sync exists it deletes those the server logged as
 * removed, then requests areas changed since the last sync. Each area is inserted or updated by
 * id, and the total is recorded in the sync history.
 */
package br.com.brivora.mkmobile.model.service;

import java.util.Arrays;
import java.util.List;

import br.com.brivora.mkmobile.model.dao.PracaMapper;
import br.com.brivora.mkmobile.model.domain.Praca;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import retrofit2.Response;

public final class PracaService extends SyncService<Praca> {
    public PracaService() {
        super(Praca.class);
    }

    public final void syncPracas() throws Exception {

        if (this.api == null) {
            return;
        }

        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.PRACAS.codigo);
        PracaMapper pracaMapper = new PracaMapper();

        if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.PRACAS.codigo)) {
            super.syncExclusions(pracaMapper, "PRACAS", lastSync,
                                 Arrays.asList("PC_CODIGO"),
                                 Arrays.asList("id"));
        }

        // lastSync is split into day and time, characters 0 to 10 and 11 to 19, matching the
        // yyyy-MM-dd HH:mm:ss layout registerHistory writes; a shorter string throws
        // StringIndexOutOfBoundsException.
        Response<List<Praca>> response = this.api.getPracas(lastSync.substring(0, 10), lastSync.substring(11, 19)).execute();

        if ((response != null) && (response.body() != null)) {
            for (Praca praca : response.body()) {
                // Existence is tested by id, and update relies on the server id being the local
                // id.
                if (!pracaMapper.exists("select * from pracas where id = " + praca.getId())) {
                    pracaMapper.insert(praca);
                } else {
                    pracaMapper.update(praca);
                }
                syncCount += 1;
            }
        }
        registerHistory(response.headers().get("Server-Date"), this.syncCount);
    }
}
