/*
 * Holds one carrier as the JSON keys TR_CODIGO, TR_NOME and TR_INATIVO fill it through Jackson,
 * and names TabelaSistema.TRANSPORTADORAS through HasTabela. Transportadora$$Parcelable builds it
 * with the no-argument constructor and sets id, nome and inativo by field name, so renaming these
 * fields or leaving only a constructor with arguments breaks parcelling.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * Carrier (transportadoras). Passed between screens through Transportadora$$Parcelable.
 */
@Parcel
public class Transportadora implements HasTabela {

    @JsonProperty("TR_CODIGO")
    private Integer id;

    @JsonProperty("TR_NOME")
    private String nome;

    @JsonProperty("TR_INATIVO")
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
        return TabelaSistema.TRANSPORTADORAS;
    }
}
