/*
 * Synchronizes licenses: deletes those the server logged as removed since the last sync, when one
 * exists, then inserts or updates each received license matched on its code, and records the total
 * in the sync history. Deletions and upserts both add to syncCount.
 */
package br.com.brivora.mkmobile.model.service;

import java.util.Arrays;
import java.util.List;

import br.com.brivora.mkmobile.model.dao.LicencaDao;
import br.com.brivora.mkmobile.model.domain.Licenca;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import retrofit2.Response;

public final class LicencaService extends SyncService<Licenca> {
    public LicencaService() {
        super(Licenca.class);
    }

    public final void syncLicencas() throws Exception {
        if (api == null) {
            return;
        }

        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.LICENCAS.codigo);
        LicencaDao licencaDao = new LicencaDao();

        if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.LICENCAS.codigo)) {
            super.syncExclusions(licencaDao, "LICENCAS", lastSync,
                    Arrays.asList("LI_CODIGO"),
                    Arrays.asList("idLicenca"));
        }

        Response<List<Licenca>> response = api.getLicencas().execute();

        if (response != null && response.body() != null) {
            for (Licenca licenca : response.body()) {
                // The lookup compares the server's codigo with the local idLicenca column, the
                // same column LI_CODIGO maps to for deletions.
                Licenca local = (Licenca) licencaDao.findFirst("SELECT * FROM licencas WHERE licencas.idLicenca = " + licenca.codigo);
                if (local == null) {
                    licencaDao.insert(licenca);
                } else {
                    // The local row id is carried over so update rewrites that row instead of
                    // adding one.
                    licenca.id = local.getId();
                    licencaDao.update(licenca);
                }
                syncCount += 1;
            }
        }
        registerHistory(response.headers().get("Server-Date"), this.syncCount);
    }
}
