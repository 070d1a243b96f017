/*
 * Maps a color record from the JSON columns CO_CODIGO and CO_NOME and ties it to the CORES table,
 * with CO_CODIGO as the id that getId returns.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Cor implements HasTabela {
    @JsonProperty("CO_CODIGO")
    public Integer id;

    @JsonProperty("CO_NOME")
    public String nome;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.CORES;
    }
}
