/*
 * Payment-method record that Jackson fills from the FP_* property names and that Parceler marks
 * for passing through a Parcel via FormaPagamento$$Parcelable. Through HasTabela it reports
 * TabelaSistema.FORMAS_PAGAMENTO as its table. inativo and naoExportar are held as plain strings
 * with no checks.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

@Parcel
public class FormaPagamento implements HasTabela{
    @JsonProperty("FP_CODIGO")
    private Integer id;

    @JsonProperty("FP_NOME")
    private String nome;

    @JsonProperty("FP_INATIVO")
    private String inativo;

    /**
     * Nullable. A null value travels through the parcel as a single -1 flag.
     */
    @JsonProperty("FP_TBLPRECO")
    private Integer idTabelaPreco;

    @JsonProperty("FP_NAOEXP")
    private String naoExportar;

    /**
     * FormaPagamento$$Parcelable.read calls this no-argument constructor and then sets every field
     * by name.
     */
    public FormaPagamento(){}

    public FormaPagamento(Integer id, String nome, String inativo, Integer idTabelaPreco, String naoExportar) {
        this.id = id;
        this.nome = nome;
        this.inativo = inativo;
        this.idTabelaPreco = idTabelaPreco;
        this.naoExportar = naoExportar;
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
        return TabelaSistema.FORMAS_PAGAMENTO;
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

    public Integer getIdTabelaPreco() {
        return idTabelaPreco;
    }

    public void setIdTabelaPreco(Integer idTabelaPreco) {
        this.idTabelaPreco = idTabelaPreco;
    }

    public String getNaoExportar() {
        return naoExportar;
    }

    public void setNaoExportar(String naoExportar) {
        this.naoExportar = naoExportar;
    }

}
