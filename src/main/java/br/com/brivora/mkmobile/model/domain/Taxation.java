/*
 * Tax detail row mapped from DT_ JSON fields that gives ICMS, substitution and IPI values, all
 * nullable Doubles, per taxation code and state. getId returns the unmapped key, not the taxation
 * code.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Taxation implements HasTabela {

    public Integer key;

    @JsonProperty("DT_TRIBUTACAO")
    public Integer taxation;

    @JsonProperty("DT_UF")
    public String state;

    @JsonProperty("DT_PERCICM")
    public Double icmsPercent;

    @JsonProperty("DT_PERCSUBS")
    public Double substitutionPercent;

    @JsonProperty("DT_ICMSSUBS")
    public Double substitutionIcms;

    @JsonProperty("DT_PERCIPI")
    public Double ipiPercent;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.DETALHES_TRIBUTACAO;
    }
}
