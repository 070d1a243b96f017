/*
 * Price of one product within one price table, mapped from PT_ JSON fields. It holds a unit price,
 * an optional promotional price whose start and end are plain strings, and a commission
 * percentage.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class PriceTableProduct implements HasTabela {

    /**
     * The key has no JSON mapping, and getId returns it rather than table or product.
     */
    public Integer key;

    /* Tabela de Preço */

    @JsonProperty("PT_TABELA")
    public Integer table;

    @JsonProperty("PT_PRODUTO")
    public Integer product;

    @JsonProperty("PT_VALORUNI")
    public Double unitPrice;

    @JsonProperty("PT_INIPROMO")
    public String promoStart;

    @JsonProperty("PT_VALIDPROMO")
    public String promoEnd;

    @JsonProperty("PT_PRECOPROMO")
    public Double promoPrice;

    @JsonProperty("PT_PERCCOMIS")
    public Double commissionPercent;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.PRODUTO_TABELA_PRECOS;
    }
}
