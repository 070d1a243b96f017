/*
 * Link between a route and a client, mapped from RC_ JSON fields, with the client's position on
 * that route; getId returns the unmapped key rather than either reference.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class RouteClient implements HasTabela {

    public Integer key;

    @JsonProperty("RC_ROTA")
    public Integer route;

    @JsonProperty("RC_CLIENTE")
    public Integer client;

    @JsonProperty("RC_POSICAO")
    public Integer position;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.ROTA_CLIENTES;
    }
}
