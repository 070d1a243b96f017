/*
 * Loads states with their cities from the API. With no sync history, every state and city is
 * stored with locally numbered ids and no selection; otherwise only cities are touched, matched by
 * state and city name, then updated in place or appended with the next free id and the id of the
 * state whose sigla matches. No exclusion step runs for this table, and the history entry gets the
 * server date and the count of stored rows.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.CidadeMapper;
import br.com.brivora.mkmobile.model.dao.EstadoDao;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.model.vo.UfCidadesVO;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.List;

import retrofit2.Response;

public final class EstadoCidadeSyncService extends SyncService<EstadoCidade> {

    public EstadoCidadeSyncService() {
        super(EstadoCidade.class);
    }

    public final void syncEstadosCidades() throws Exception {
        if (api == null) return;
        EstadoDao estadoDao = new EstadoDao();
        CidadeMapper cidadeMapper = new CidadeMapper();
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.ESTADO_CIDADES.codigo);
        final Boolean fullSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.ESTADO_CIDADES.codigo);
        Response<List<UfCidadesVO>> response = api.getEstadoCidades(lastSync.substring(0,10), lastSync.substring(11,19)).execute();
        if (response != null && response.body() != null)
            if (fullSync) {
                // On a full sync the ids of states and cities are numbered locally
                int idEstado = 1;
                int idCidade = 1;
                // Ids follow response order: a first block with 3 cities gives state 1 and cities
                // 1 to 3, and the next block gives state 2 with cities from 4, since idCidade is
                // never reset between blocks.
                for (UfCidadesVO bloco : response.body()) {
                    bloco.uf.id = idEstado;
                    // Stored states get selecionado 0 on a full sync.
                    bloco.uf.selecionado = 0;
                    estadoDao.save(bloco.uf);
                    syncCount++;
                    for (Cidade cidade : bloco.cidades) {
                        cidade.setId(idCidade);
                        cidade.setIdEstado(idEstado);
                        cidade.setSelecionado(0);
                        cidadeMapper.save(cidade);
                        syncCount++;
                        idCidade ++;
                    }
                    idEstado ++;
                }
            }
            else {
                // On incremental syncs the states in the response are not saved; only their cities
                // are processed, and only cities are counted.
                for (UfCidadesVO bloco : response.body())
                    for (Cidade cidade : bloco.cidades) {
                        Cidade existente = (Cidade) cidadeMapper.findFirst("SELECT * FROM cidades WHERE estado = '" + String.valueOf(cidade.getEstado()).replace("'", "''") + "' and cidade = '" + String.valueOf(cidade.getCidade()).replace("'", "''") + "'");
                        if (existente != null) {
                            // The stored row keeps its id, state and selection.
                            cidade.setId(existente.getId());
                            cidade.setIdEstado(existente.getIdEstado());
                            cidade.setSelecionado(existente.getSelecionado());
                            cidadeMapper.update(cidade);
                        } else {
                            // The new id is one past the current maximum, e.g. a highest id of 40
                            // gives 41; the state id comes from the estados row whose sigla equals
                            // the city's estado.
                            Cidade ultimaCidade = (Cidade) cidadeMapper.findFirst("SELECT MAX(id) as id, cidade, estado, idEstado, selecionado FROM cidades");
                            cidade.setId(ultimaCidade.getId()+1);
                            EstadoCidade estado = estadoDao.findFirst("SELECT * FROM estados WHERE sigla = '" + String.valueOf(cidade.getEstado()).replace("'", "''") + "'");
                            cidade.setIdEstado(estado.getId());
                            cidade.setSelecionado(0);
                            cidadeMapper.save(cidade);
                        }
                        syncCount++;
                    }
            }
        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
