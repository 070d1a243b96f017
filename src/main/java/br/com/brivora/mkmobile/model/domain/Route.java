/*
 * Route record keyed by seq and mapped from RT_ JSON fields. Equality and hashing both use seq
 * alone, so routes compare and hash by id, and toString shows the description.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Route implements HasTabela {

    @JsonProperty("RT_SEQ")
    public Integer seq;

    @JsonProperty("RT_DESCRICAO")
    public String description;

    @JsonProperty("RT_VENDEDOR")
    public Integer seller;

    @JsonProperty("RT_TIPO")
    public String type;

    @JsonProperty("RT_DIA")
    public Integer weekday;

    @JsonProperty("RT_DIAI")
    public Integer startDay;

    @JsonProperty("RT_DIAF")
    public Integer endDay;

    @Override
    public Integer getId() {
        return seq;
    }

    @Override
    public String toString() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        // A non-Route argument, including null, gives false.
        if (!(o instanceof Route)) return false;
        Integer other = ((Route) o).getId();
        // The comparison is null-safe on both sides, so two routes whose seq is null are equal.
        return getId() == null ? other == null : getId().equals(other);
    }

    @Override
    public int hashCode() {
        // This matches equals: a null seq hashes to 0, and seq 7 hashes to 7.
        return getId() == null ? 0 : getId().hashCode();
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.ROTAS;
    }
}
