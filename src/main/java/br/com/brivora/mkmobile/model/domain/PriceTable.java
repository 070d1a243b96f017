/*
 * Price table record that Jackson fills from TP_-prefixed JSON fields; it is identified by code,
 * tagged as TabelaSistema.TABELA_PRECOS, and its name doubles as its string form.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class PriceTable implements HasTabela {

    @JsonProperty("TP_NAOESCALONA")
    public String notScalable;

    /* Tabela de preço */

    @JsonProperty("TP_CODIGO")
    public Integer code;

    @JsonProperty("TP_NOME")
    public String name;

    @JsonProperty("TP_NAOEXP")
    public String notExported;

    /**
     * The empty constructor lets Jackson create the object before it sets the annotated public
     * fields.
     */
    public PriceTable() {

    }

    /**
     * This constructor leaves notScalable null.
     */
    public PriceTable(Integer code, String name, String notExported) {
        this.code = code;
        this.name = name;
        this.notExported = notExported;
    }

    @Override
    public Integer getId() {
        return code;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Equality looks only at code, so two tables with the same code but different names or flags
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof PriceTable && getId().equals(((PriceTable) o).getId());
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.TABELA_PRECOS;
    }

}
