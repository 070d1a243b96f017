/*
 * Maps a region record from PC_CODIGO and PC_NOME to the PRACAS table, using codigo as the id.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Praca implements HasTabela {

    @JsonProperty("PC_CODIGO")
    public Integer codigo;

    @JsonProperty("PC_NOME")
    public String nome;

    @Override
    public Integer getId() {
        return codigo;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.PRACAS;
    }

    @Override
    public String toString() {
        // Returns nome directly, so display code sees null when nome is unset.
        return nome;
    }
}
