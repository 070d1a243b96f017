/*
 * Synchronizes branch-specific parameters for the session user's branch or a given user's branch.
 * The constructor prepares the request and syncParametros executes it. It inserts unknown ids,
 * updates entries that differ from the stored copy and counts only those writes for the sync
 * history; no exclusions are processed.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.ParametrosEspecificosMapper;
import br.com.brivora.mkmobile.model.domain.ParametrosEspecificos;
import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.util.Session;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class ParametrosEspecificosService extends SyncService<ParametrosEspecificos> {

    /**
     * Built once per instance, and Retrofit allows only one execution of a Call.
     */
    Call<List<ParametrosEspecificos>> parametrosRequest;

    public ParametrosEspecificosService() {
        super(ParametrosEspecificos.class);
        parametrosRequest = api.getParametrosEspecificos(Session.getUsuario().branch);
    }

    public ParametrosEspecificosService(User user) {
        super(ParametrosEspecificos.class);
        parametrosRequest = api.getParametrosEspecificos(user.branch);
    }

    public final void syncParametros() throws IOException {

        if (api == null) {
            return;
        }

        ParametrosEspecificosMapper mapper = new ParametrosEspecificosMapper();

        Response<List<ParametrosEspecificos>> response = parametrosRequest.execute();

        if (response != null && response.body() != null) {

            for (ParametrosEspecificos parametro : response.body()) {

                ParametrosEspecificos local = (ParametrosEspecificos) mapper.findFirst("SELECT * FROM parametrosEspecificos WHERE id = " + parametro.getId());

                if (local == null) {
                    mapper.insert(parametro);
                    syncCount++;
                } else if (!parametro.equals(local)) {
                    mapper.update(parametro);
                    syncCount++;
                }
            }
        }

        registerHistory(response.headers().get("Server-Date"), this.syncCount);
    }
}
