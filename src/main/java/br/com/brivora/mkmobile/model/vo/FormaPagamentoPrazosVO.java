/*
 * Pairs one FormaPagamento with its list of PrazoPagamento, bound by Jackson under the JSON keys
 * FORMAPGTO and PRAZOS.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.PrazoPagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public final class FormaPagamentoPrazosVO {

    /*==============================================================================
      Fields
    ==============================================================================*/

    @JsonProperty("FORMAPGTO")
    public FormaPagamento      formaPagamento;

    /**
     * Starts as an empty list, so it stays non-null when the PRAZOS key is absent, but an explicit
     * JSON null still sets it to null.
     */
    @JsonProperty("PRAZOS")
    public List<PrazoPagamento> prazos = new ArrayList<>();
}
