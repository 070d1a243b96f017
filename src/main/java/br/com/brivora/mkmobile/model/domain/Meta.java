/*
 * Maps a target record, with its ANOMES period and its TIPO, META and VALOR columns, to the METAS
 * table.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public final class Meta implements HasTabela {

    public Integer id;

    /**
     * anoMes is a primitive int, so it holds 0 rather than null when no value is set.
     */
    @JsonProperty("ANOMES")
    public int anoMes;

    @JsonProperty("TIPO")
    public String tipo;

    @JsonProperty("META")
    public Double meta;

    @JsonProperty("VALOR")
    public Double valor;

    /**
     * idVendedor and id have no column name.
     */
    public Integer idVendedor;

    @Override
    public final Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public final TabelaSistema getTabela() {
        return TabelaSistema.METAS;
    }

}
