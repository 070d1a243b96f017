/*
 * Size record whose code and name come from TM_ JSON fields; getId returns the code and getTabela
 * reports TabelaSistema.TAMANHOS.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Size implements HasTabela {

    @JsonProperty("TM_CODIGO")
    public Integer code;

    @JsonProperty("TM_NOME")
    public String name;

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.TAMANHOS;
    }

    @Override
    public Integer getId() {
        return code;
    }
}
