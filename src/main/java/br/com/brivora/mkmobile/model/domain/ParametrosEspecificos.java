/*
 * Holds one set of parameter values keyed by an integer id. The values are filled from JSON whose
 * uppercase keys map to fields through JsonProperty, and the class is tied to
 * TabelaSistema.PARAMETROS_ESPECIFICOS through HasTabela. The @Parcel annotation lets Parceler's
 * ParametrosEspecificos$$Parcelable pass it between Android components. That wrapper reads and
 * writes the private fields by name through reflection, so renaming or retyping a field here must
 * be matched there. Fifteen settings are plain Strings; id, idTabelaPreco and clientePadrao are
 * Integers and may be null.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * Parceler creates the object with the no-argument constructor, which this class gets implicitly
 * because it declares none, and then sets the fields by name.
 */
@Parcel
public class ParametrosEspecificos implements HasTabela {
    /**
     * The id comes from the JSON key FILIAL, not from a key named ID.
     */
    @JsonProperty("FILIAL")
    private Integer id;
    @JsonProperty("BLOQ_CLIDEVE")
    private String bloq_cliente;
    @JsonProperty("ESTQ_NEGAT")
    private String estq_negativo;
    @JsonProperty("LOCL_PRECO")
    private String local_preco;
    @JsonProperty("FRETE_VD")
    private String frete;
    @JsonProperty("PED_USA2QTD")
    private String ped_usa2qtd;
    @JsonProperty("PED_USAQTDDEV")
    private String ped_usaqtddev;
    /**
     * Integer rather than int, so a missing or null JSON value stays null; the Parcelable wrapper
     * carries that null with its -1 marker.
     */
    @JsonProperty("TBLPRECO")
    private Integer idTabelaPreco;
    @JsonProperty("CLIENTE_VB")
    private Integer clientePadrao;
    @JsonProperty("PRODUTO_CONTROLADO")
    private String produtoControlado;
    @JsonProperty("ESTQCOMPEDD")
    private String estoqueComPed;
    @JsonProperty("BLOQ_LIMITE")
    private String bloqLimite;
    /**
     * Kept as the String the JSON gives; this class does no parsing or checking of the value.
     */
    @JsonProperty("LIMITE_CRED")
    private String limiteCred;
    @JsonProperty("LIMCRED_MES")
    private String limiteCredMes;
    @JsonProperty("LIMCRED_CONSCHEQUE")
    private String limiteCredConsCheque;
    @JsonProperty("LOCL_COMIS")
    private String localComissao;
    @JsonProperty("PED_FINAN")
    private String consideraFinanceiroAoGerarNF;
    @JsonProperty("USA_GRADE")
    private String usaGrade;

    /**
     * Satisfies HasTabela; it returns the FILIAL value, which is null if the JSON left it out.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the same constant for every instance, whatever the field values.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.PARAMETROS_ESPECIFICOS;
    }

    public String getBloq_cliente() {
        return bloq_cliente;
    }

    public void setBloq_cliente(String bloq_cliente) {
        this.bloq_cliente = bloq_cliente;
    }

    public String getEstq_negativo() {
        return estq_negativo;
    }

    public void setEstq_negativo(String estq_negativo) {
        this.estq_negativo = estq_negativo;
    }

    public String getLocal_preco() {
        return local_preco;
    }

    public void setLocal_preco(String local_preco) {
        this.local_preco = local_preco;
    }

    public String getFrete() {
        return frete;
    }

    public void setFrete(String frete) {
        this.frete = frete;
    }

    public String getPed_usa2qtd() {
        return ped_usa2qtd;
    }

    public void setPed_usa2qtd(String ped_usa2qtd) {
        this.ped_usa2qtd = ped_usa2qtd;
    }

    public String getPed_usaqtddev() {
        return ped_usaqtddev;
    }

    public void setPed_usaqtddev(String ped_usaqtddev) {
        this.ped_usaqtddev = ped_usaqtddev;
    }

    public Integer getIdTabelaPreco() {
        return idTabelaPreco;
    }

    public void setIdTabelaPreco(Integer idTabelaPreco) {
        this.idTabelaPreco = idTabelaPreco;
    }

    public Integer getClientePadrao() {
        return clientePadrao;
    }

    public void setClientePadrao(Integer clientePadrao) {
        this.clientePadrao = clientePadrao;
    }

    public String getProdutoControlado() {
        return produtoControlado;
    }

    public void setProdutoControlado(String produtoControlado) {
        this.produtoControlado = produtoControlado;
    }

    public String getEstoqueComPed() {
        return estoqueComPed;
    }

    public void setEstoqueComPed(String estoqueComPed) {
        this.estoqueComPed = estoqueComPed;
    }

    public String getBloqLimite() {
        return bloqLimite;
    }

    public void setBloqLimite(String bloqLimite) {
        this.bloqLimite = bloqLimite;
    }

    public String getLimiteCred() {
        return limiteCred;
    }

    public void setLimiteCred(String limiteCred) {
        this.limiteCred = limiteCred;
    }

    public String getLimiteCredMes() {
        return limiteCredMes;
    }

    public void setLimiteCredMes(String limiteCredMes) {
        this.limiteCredMes = limiteCredMes;
    }

    public String getLimiteCredConsCheque() {
        return limiteCredConsCheque;
    }

    public void setLimiteCredConsCheque(String limiteCredConsCheque) {
        this.limiteCredConsCheque = limiteCredConsCheque;
    }

    public String getLocalComissao() {
        return localComissao;
    }

    public void setLocalComissao(String localComissao) {
        this.localComissao = localComissao;
    }

    public String getConsideraFinanceiroAoGerarNF() {
        return consideraFinanceiroAoGerarNF;
    }

    public void setConsideraFinanceiroAoGerarNF(String consideraFinanceiroAoGerarNF) {
        this.consideraFinanceiroAoGerarNF = consideraFinanceiroAoGerarNF;
    }

    public String getUsaGrade() {
        return usaGrade;
    }

    /**
     * Like every setter here, it only assigns, so any string, including null, is accepted.
     */
    public void setUsaGrade(String usaGrade) {
        this.usaGrade = usaGrade;
    }
}
