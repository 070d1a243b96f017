/*
 * Maps a status record from the keys PE_CODIGO, PE_STATUS, PE_DTSTATUS and PE_HRSTATUS, keeping
 * the status as a number and the date and time as separate strings. It reports STATUS_PEDIDOS as
 * its table.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoStatusVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    @JsonProperty("PE_CODIGO")
    public  Integer codigo;
    @JsonProperty("PE_STATUS")
    public  Integer status;
    @JsonProperty("PE_DTSTATUS")
    public String data;
    @JsonProperty("PE_HRSTATUS")
    public String hora;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.STATUS_PEDIDOS;
    }

    @Override
    public Integer getId() {
        // codigo is not returned here; getId always gives null, so callers that need the record's
        // key must read the codigo field.
        return null;
    }
}
