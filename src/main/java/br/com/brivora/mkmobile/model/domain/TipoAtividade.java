/*
 * Holds one activity kind as the JSON keys TA_CODIGO, TA_NOME and TA_INATIVO fill it through
 * Jackson, and names TabelaSistema.TIPO_ATIVIDADE as its table through HasTabela. getId serves
 * HasTabela from the same id field the setter fills.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * Kind of business activity of a client (tiposAtividade).
 */
public class TipoAtividade implements HasTabela {

    @JsonProperty("TA_CODIGO")
    private Integer id;

    @JsonProperty("TA_NOME")
    private String nome;

    @JsonProperty("TA_INATIVO")
    private String inativo;

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getInativo() {
        return inativo;
    }

    public void setInativo(String inativo) {
        this.inativo = inativo;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.TIPO_ATIVIDADE;
    }

    /**
     * Shows the kind by its name alone, so a kind with no nome set prints as null.
     */
    @Override
    public String toString() {
        return nome;
    }
}
