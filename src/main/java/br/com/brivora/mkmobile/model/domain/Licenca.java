/*
 * Maps a license record from LI_ columns to the LICENCAS table.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class Licenca implements HasTabela {
    /**
     * getId returns this unannotated id, not LI_CODIGO, so the two values may differ.
     */
    public Integer id;

    @JsonProperty("LI_CODIGO")
    public Integer codigo;

    @JsonProperty("LI_CLIENTE")
    public Integer cliente;

    @JsonProperty("LI_NUMERO")
    public String numero;

    @JsonProperty("LI_ORGAO")
    public String orgao;

    @JsonProperty("LI_VALIDADE")
    public String validade;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.LICENCAS;
    }

}
