/*
 * Maps a salesperson record from VO_ JSON columns to the VENDEDORES table. It exposes every field
 * through getters and setters, and @Parcel lets it travel in Android Parcels through
 * Vendedor$$Parcelable. That class reaches these private fields by their exact names through
 * InjectionUtil. Renaming a field here also needs the matching string in both read and write
 * there, or the value is lost in transit.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

@Parcel
public class Vendedor implements HasTabela {

    /**
     * Private fields with JsonProperty annotations; the names in the annotations, not the Java
     * names, must match the incoming columns.
     */
    @JsonProperty("VO_CODIGO")
    private Integer id;
    @JsonProperty("VO_NOME")
    private String nome;
    @JsonProperty("VO_USAFLEX")
    private String tipoFlex;
    @JsonProperty("VO_MAXDESC")
    private Double descontoMaximo;
    @JsonProperty("VO_VLFLEX")
    private Double valorFlex;
    @JsonProperty("VO_FLEXMINIMO")
    private Integer valorFlexMinimo;
    @JsonProperty("VO_FLEXMAXIMO")
    private Integer valorFlexMaximo;

    /**
     * saldoTemporario has no VO_ column name, yet it is still written to and read from parcels.
     */
    private Double saldoTemporario;

    public Vendedor() {
    }

    public Vendedor(Integer id, String nome, String tipoFlex, Double descontoMaximo, Double valorFlex,
                    Integer valorFlexMinimo, Integer valorFlexMaximo, Double saldoTemporario) {
        this.id = id;
        this.nome = nome;
        this.tipoFlex = tipoFlex;
        this.descontoMaximo = descontoMaximo;
        this.valorFlex = valorFlex;
        this.valorFlexMinimo = valorFlexMinimo;
        this.valorFlexMaximo = valorFlexMaximo;
        this.saldoTemporario = saldoTemporario;
    }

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

    public String getTipoFlex() {
        return tipoFlex;
    }

    public void setTipoFlex(String tipoFlex) {
        this.tipoFlex = tipoFlex;
    }

    public Double getDescontoMaximo() {
        return descontoMaximo;
    }

    public void setDescontoMaximo(Double descontoMaximo) {
        this.descontoMaximo = descontoMaximo;
    }

    public Double getValorFlex() {
        return valorFlex;
    }

    public void setValorFlex(Double valorFlex) {
        this.valorFlex = valorFlex;
    }

    public Integer getValorFlexMinimo() {
        return valorFlexMinimo;
    }

    public void setValorFlexMinimo(Integer valorFlexMinimo) {
        this.valorFlexMinimo = valorFlexMinimo;
    }

    public Integer getValorFlexMaximo() {
        return valorFlexMaximo;
    }

    public void setValorFlexMaximo(Integer valorFlexMaximo) {
        this.valorFlexMaximo = valorFlexMaximo;
    }

    public Double getSaldoTemporario() {
        return saldoTemporario;
    }

    public void setSaldoTemporario(Double saldoTemporario) {
        this.saldoTemporario = saldoTemporario;
    }

    /**
     * Returns nome directly, so display code sees null when nome is unset.
     */
    @Override
    public String toString() {
        return nome;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.VENDEDORES;
    }

}
