package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class EstadoCidade implements HasTabela {

    /**
     * id and selecionado have no JSON column name. Only uf and descricao are mapped by annotation.
     */
    public Integer id;

    @JsonProperty("UF")
    public String uf;

    @JsonProperty("DESCRICAO")
    public String descricao;

    public Integer selecionado;

    public EstadoCidade() {
    }

    public EstadoCidade(Integer id, String uf, String descricao, Integer selecionado) {
        this.id = id;
        this.uf = uf;
        this.descricao = descricao;
        this.selecionado = selecionado;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.ESTADO_CIDADES;
    }

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * Returns descricao, which stays null until it is set.
     */
    @Override
    public String toString() {
        return this.descricao;
    }

}
