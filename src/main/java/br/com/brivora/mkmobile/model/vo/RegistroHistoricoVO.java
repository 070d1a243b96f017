/*
 * Holds one value read from the JSON key CODIGO and exposes it as the HasTabela id, with the table
 * fixed to HISTORICO.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class RegistroHistoricoVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    @JsonProperty("CODIGO")
    private Integer codigo;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final Integer getId() {

        // Nothing in this class sets codigo. Jackson fills it through the annotated private field;
        // an instance not built that way returns null here.
        return this.codigo;
    }

    @Override
    public final TabelaSistema getTabela() {

        return TabelaSistema.HISTORICO;
    }
}
