/*
 * Binds one EstadoCidade and its list of Cidade from the JSON keys UF and CIDADES. The only
 * constructor is private and empty, so code outside this class cannot create instances with new,
 * though Jackson can still use it. Both HasTabela methods return null.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public final class UfCidadesVO implements HasTabela{

	/*==============================================================================
      Fields
    ==============================================================================*/

    @JsonProperty("UF")
    public EstadoCidade uf;
    
    /**
     * Has no initializer, so it is null when the CIDADES key is absent; check it before iterating.
     */
    @JsonProperty("CIDADES")
    public ArrayList<Cidade> cidades;

    /*==============================================================================
      Ctor
    ==============================================================================*/

    private UfCidadesVO() {
        
    }

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final Integer getId() {
        
        // Neither an id nor a table is reported, so callers must handle null for both.
        return null;
    }

    @Override
    public final TabelaSistema getTabela() {
        
        return null;
    }

}
