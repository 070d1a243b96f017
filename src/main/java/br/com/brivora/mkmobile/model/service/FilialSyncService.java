/*
 * Pulls branches changed since the last sync and stores each one, saving it when no row with its
 * id exists and updating it otherwise. There is no full-sync path and no exclusion step, and every
 * received branch is counted before the history is recorded with the server date.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.FilialDao;
import br.com.brivora.mkmobile.model.domain.Filial;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class FilialSyncService extends SyncService<Filial> {

    public FilialSyncService() {
        super(Filial.class);
    }

    public final void syncFiliais() throws Exception {
        if (api == null) return;
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.FILIAIS.codigo);
        Call<List<Filial>> responseFilial = api.getFiliais(lastSync.substring(0,10), lastSync.substring(11,19));
        FilialDao filialDao = new FilialDao();
        Response<List<Filial>> response = responseFilial.execute();
        if (response != null && response.body() != null)
            for (Filial f : response.body())
                if (!filialDao.exists("SELECT * FROM filiais WHERE id = " + f.getId())) {
                    filialDao.save(f);
                    syncCount++;
                }
                else {
                    filialDao.update(f);
                    syncCount++;
                }
        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
