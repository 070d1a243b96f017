package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.VisitaDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Visit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class VisitaSyncService extends SyncService<Visit> {

    public VisitaSyncService() {
        super(Visit.class);
    }

    /**
     * Posts every unsent visit (sincronizado = 0) and writes the server's returned copy back
     * locally. Returns early when no API is set or nothing is pending.
     */
    public final void syncVisitas() throws Exception {
        if (api == null) return;
        VisitaDao visitaDao = new VisitaDao();
        ClienteDao clienteDao = new ClienteDao();
        // The rows are copied into a new list, so the loop walks its own list while rows are
        // updated.
        List<Visit> visitas = new ArrayList<>(visitaDao.queryList("SELECT * FROM visitas WHERE sincronizado = 0"));
        
        if (visitas.isEmpty()) return;
        
        for (Visit visita : visitas) {
            // The server expects the client's master key instead of the local id
            Cliente cliente = (Cliente) clienteDao.findById(visita.client.intValue());
            final Integer idCliente = visita.client;
            visita.client = cliente.getIdMasterKey();
            Response<Visit> response = api.postVisita(visita).execute();
            if (response != null && response.isSuccessful() && response.body() != null) {
                response.body().extra = 1;
                // The stored row keeps its own key and the client's local id.
                response.body().key = visita.key;
                response.body().client = idCliente;
                visitaDao.update(response.body());
                // Only visits that got a successful response are counted.
                syncCount++;
            }
        }
    }
}
