/*
 * Holds a status record of id, descricao, corLegenda and corFonte, mapped to ST_ JSON keys, copied
 * through Status$$Parcelable, and reporting the STATUS table through HasTabela.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

@Parcel
public class Status implements HasTabela {

    @JsonProperty("ST_CODIGO")
    private Integer id;

    @JsonProperty("ST_DESCRICAO")
    private String descricao;

    @JsonProperty("ST_CORLEGENDA")
    private Integer corLegenda;

    @JsonProperty("ST_CORFONTE")
    private Integer corFonte;

    /**
     * Written out because the four-argument constructor removes the implicit one, and
     * Status$$Parcelable.read calls new Status().
     */
    public Status() {
    }

    /**
     * Stores the values as given, nulls included, without checks.
     */
    public Status(Integer id, String descricao, Integer corLegenda, Integer corFonte) {
        this.id = id;
        this.descricao = descricao;
        this.corLegenda = corLegenda;
        this.corFonte = corFonte;
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.STATUS;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getCorLegenda() {
        return corLegenda;
    }

    public void setCorLegenda(Integer corLegenda) {
        this.corLegenda = corLegenda;
    }

    public Integer getCorFonte() {
        return corFonte;
    }

    public void setCorFonte(Integer corFonte) {
        this.corFonte = corFonte;
    }
}
