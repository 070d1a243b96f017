/*
 * Product image record that Jackson reads under CODIGO and IMAGEM. It reports
 * TabelaSistema.IMAGENS_PRODUTOS as its table and is carried through Parcels by
 * ImagemProduto$$Parcelable.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

@Parcel
public class ImagemProduto implements HasTabela{

    @JsonProperty("CODIGO")
    private Integer id;

    /**
     * Held as an opaque string. Nothing here checks or converts its content.
     */
    @JsonProperty("IMAGEM")
    private String imagem;

    public ImagemProduto(){}

    public ImagemProduto(Integer id, String imagem) {
        this.id = id;
        this.imagem = imagem;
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
        return TabelaSistema.IMAGENS_PRODUTOS;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }
}
