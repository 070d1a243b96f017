/*
 * Holds one city row: Jackson reads and writes only CIDADE and UF, while id, idEstado and
 * selecionado are left out of JSON and stay local. The all-fields constructor fills rows built on
 * the device, and getTabela tags every instance with ESTADO_CIDADES.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * City of the cidades table; estado is the state's sigla.
 */
public class Cidade implements HasTabela {

    @JsonIgnore
    private Integer id;

    @JsonProperty("CIDADE")
    private String cidade;

    @JsonProperty("UF")
    private String estado;

    /**
     * Absent from JSON in both directions, so a city parsed from the server has null here until it
     * is set locally.
     */
    @JsonIgnore
    private Integer idEstado;

    @JsonIgnore
    private Integer selecionado;

    public Cidade() {
    }

    /**
     * Arguments follow field order id, cidade, estado, idEstado, selecionado; three of them are
     * Integer, so swapping two ids still compiles.
     */
    public Cidade(Integer id, String cidade, String estado, Integer idEstado, Integer selecionado) {
        this.id = id;
        this.cidade = cidade;
        this.estado = estado;
        this.idEstado = idEstado;
        this.selecionado = selecionado;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Integer getIdEstado() {
        return idEstado;
    }

    public void setIdEstado(Integer idEstado) {
        this.idEstado = idEstado;
    }

    public Integer getSelecionado() {
        return selecionado;
    }

    public void setSelecionado(Integer selecionado) {
        this.selecionado = selecionado;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.ESTADO_CIDADES;
    }

    /**
     * Shown by the city spinners.
     */
    @Override
    public String toString() {
        // Returns null when cidade was never set.
        return cidade;
    }
}
