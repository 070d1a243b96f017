/*
 * Maps one tier of quantity-based discount for a product, read from PP_ columns, to the
 * PRECO_ESCALONADO table.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class PrecoEscalonado implements HasTabela {

    /**
     * getId returns this unannotated field; the PP_SEQ value is kept separately in sequencia.
     */
    public Integer id;
    
    @JsonProperty("PP_SEQ")
    public Integer sequencia;
    
    @JsonProperty("PP_PERCDESC")
    public Double percentualDesconto;
    
    @JsonProperty("PP_QUANT")
    public Double quantidade;
    
    @JsonProperty("PP_VLRDESC")
    public Double valorDesconto;
    
    @JsonProperty("PP_PRODUTO")
    public Integer produto;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.PRECO_ESCALONADO;
    }
}
