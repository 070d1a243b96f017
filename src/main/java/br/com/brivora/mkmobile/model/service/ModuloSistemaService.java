/*
 * Synchronizes the system modules of one user. The constructor builds the request from the session
 * user's name or the given user's name. syncModulos executes it and upserts only the modules whose
 * sequence is in ModuloSistema.codigosAcesso, keyed by sequence and user.
 */
package br.com.brivora.mkmobile.model.service;

import java.util.Arrays;
import java.util.List;

import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.util.Session;

import retrofit2.Call;
import retrofit2.Response;

public final class ModuloSistemaService extends SyncService<ModuloSistema> {

    /**
     * A Retrofit Call can be executed only once, so each instance supports a single syncModulos
     * run.
     */
    Call<List<ModuloSistema>> modulosRequest;

    public ModuloSistemaService() {
        super(ModuloSistema.class);
        modulosRequest = api.getModuloSistema(Session.getUsuario().name);
    }

    public ModuloSistemaService(User user) {
        super(ModuloSistema.class);
        modulosRequest = api.getModuloSistema(user.name);
    }

    public final void syncModulos() throws Exception {

        List<Integer> codigosAcesso = Arrays.asList(ModuloSistema.codigosAcesso);

        if (api == null) {
            return;
        }

        ModuloSistemaDao modulosDao = new ModuloSistemaDao();

        Response<List<ModuloSistema>> modulosResponse = modulosRequest.execute();

        if (modulosResponse != null && modulosResponse.body() != null) {
            for (ModuloSistema modulo : modulosResponse.body()) {

                if (codigosAcesso.contains(modulo.sequencia)) {
                    // Single quotes in the user name are doubled so the name stays inside the SQL
                    // string literal; a null user becomes the text null.
                    ModuloSistema local = (ModuloSistema) modulosDao.findFirst("SELECT * FROM modulosSistema WHERE seq = " + modulo.sequencia + " AND usuario = '" + String.valueOf(modulo.usuario).replace("'", "''") + "'");
                    if (local == null) {
                        modulosDao.insert(modulo);
                    } else {
                        modulo.id = local.getId();
                        modulosDao.update(modulo);
                    }
                    syncCount += 1;
                }
            }
        }
        registerHistory(modulosResponse.headers().get("Server-Date"), this.syncCount);
    }
}
