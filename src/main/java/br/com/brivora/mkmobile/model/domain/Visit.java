/*
 * Visit by a seller to a client, with date, time and reason kept as strings from VT_ JSON fields.
 * RetrofitService posts it to Visitas and decodes the reply back into a Visit.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Visit implements HasTabela {

    public Integer key;

    @JsonProperty("VT_VENDEDOR")
    public Integer seller;

    @JsonProperty("VT_CLIENTE")
    public Integer client;

    @JsonProperty("VT_DATA")
    public String date;

    @JsonProperty("VT_HORA")
    public String time;

    @JsonProperty("VT_MOTIVO")
    public String reason;

    public Integer extra;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.VISITAS;
    }
}
