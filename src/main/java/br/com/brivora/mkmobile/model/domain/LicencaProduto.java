/*
 * Links a license to a product through LP_LICENCA and LP_PRODUTO and ties the link to the
 * LICENCAS_PRODUTOS table.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class LicencaProduto implements HasTabela {

    /**
     * getId returns this field, which has no LP_ column name.
     */
    public Integer id;

    @JsonProperty("LP_LICENCA")
    public Integer licenca;

    @JsonProperty("LP_PRODUTO")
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
        return TabelaSistema.LICENCAS_PRODUTOS;
    }

}
