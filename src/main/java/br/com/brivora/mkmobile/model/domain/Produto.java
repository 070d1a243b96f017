/*
 * Holds one product record as nullable private fields with plain getters and setters that do no
 * checking or conversion. Jackson maps each field to the PR_ key in its annotation. @Parcel lets
 * Produto$$Parcelable copy the record through an Android Parcel. HasTabela exposes the id together
 * with the table constant PRODUTOS. Prices, percentages and weights are Double, codes and ids are
 * Integer, and every other field is String.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

@Parcel
public class Produto implements HasTabela {

    /**
     * Boxed, so a record without PR_CODIGO leaves id null rather than 0; getId hands this same
     * value to HasTabela callers.
     */
    @JsonProperty("PR_CODIGO")
    private Integer id;

    /**
     * The JSON key in each annotation, not the Java field name, is what Jackson reads and writes,
     * and Jackson pairs it with the getter and setter of the same property.
     */
    @JsonProperty("PR_CODBARRA")
    private String codigoBarra;

    @JsonProperty("PR_NOME")
    private String descricao;

    @JsonProperty("PR_UNIDADE")
    private String unidade;

    @JsonProperty("PR_CODALFA")
    private String codigoAlfanumerico;

    @JsonProperty("PR_UNDEMB")
    private String unidadeEmbalagem;

    @JsonProperty("PR_REFERENCIA")
    private String referencia;

    /**
     * Like every Double and Integer here, null stands for a value that was absent, and on a parcel
     * it costs just the -1 marker.
     */
    @JsonProperty("PR_PESOEMB")
    private Double pesoEmbalagem;

    @JsonProperty("PR_INATIVO")
    private String inativo;

    @JsonProperty("PR_NAOPALM")
    private String naoMobile;

    @JsonProperty("PR_NESCALPROMO")
    private String naoEscalonadoPromo;

    @JsonProperty("PR_PRECOCUST")
    private Double precoCusto;

    /**
     * valorUnitario comes from PR_PRECOVEND, and the Java and JSON names differ here as elsewhere,
     * so search by the key when tracing a JSON field.
     */
    @JsonProperty("PR_PRECOVEND")
    private Double valorUnitario;

    @JsonProperty("PR_MAXDESC")
    private Double descontoMaximo;

    @JsonProperty("PR_PRECOPROMO")
    private Double precoPromocional;

    /**
     * The promotion start and end are kept as raw strings, and nothing in this class parses or
     * compares them.
     */
    @JsonProperty("PR_INIPROMO")
    private String inicioPromocao;

    @JsonProperty("PR_VALPROMO")
    private String validadePromocao;

    @JsonProperty("PR_IMAGEM")
    private Integer idImagem;

    @JsonProperty("PR_TRIBUT")
    private Integer idTributacao;

    @JsonProperty("PR_PLIQUID")
    private Double pesoLiquido;

    @JsonProperty("PR_PBRUTO")
    private Double pesoBruto;

    @JsonProperty("PR_NPERMFRAC")
    private String naoPermiteFracionada;

    @JsonProperty("PR_SITE")
    private String site;

    @JsonProperty("PR_CONTROLADO")
    private String controlado;

    /**
     * Starts as "N", so a Produto built with new, or read by Jackson from JSON lacking
     * PR_ESTQNEGAT, holds "N"; an explicit null in the JSON or in a parcel replaces it.
     */
    @JsonProperty("PR_ESTQNEGAT")
    private String estoqueNegativo = "N";

    @JsonProperty("PR_PERCCOMIS")
    private Double percentualComissao;

    @JsonProperty("PR_DESCCOMPL")
    private String utilizaDescricaoComplementar;

    /**
     * Nullable, so callers of HasTabela.getId get null for a Produto whose id was never set.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns PRODUTOS whatever the field values are, so every Produto reports the same table.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.PRODUTOS;
    }

    public String getCodigoBarra() {
        return codigoBarra;
    }

    public void setCodigoBarra(String codigoBarra) {
        this.codigoBarra = codigoBarra;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getCodigoAlfanumerico() {
        return codigoAlfanumerico;
    }

    public void setCodigoAlfanumerico(String codigoAlfanumerico) {
        this.codigoAlfanumerico = codigoAlfanumerico;
    }

    public String getUnidadeEmbalagem() {
        return unidadeEmbalagem;
    }

    public void setUnidadeEmbalagem(String unidadeEmbalagem) {
        this.unidadeEmbalagem = unidadeEmbalagem;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public Double getPesoEmbalagem() {
        return pesoEmbalagem;
    }

    public void setPesoEmbalagem(Double pesoEmbalagem) {
        this.pesoEmbalagem = pesoEmbalagem;
    }

    public String getInativo() {
        return inativo;
    }

    public void setInativo(String inativo) {
        this.inativo = inativo;
    }

    public String getNaoMobile() {
        return naoMobile;
    }

    public void setNaoMobile(String naoMobile) {
        this.naoMobile = naoMobile;
    }

    public String getNaoEscalonadoPromo() {
        return naoEscalonadoPromo;
    }

    public void setNaoEscalonadoPromo(String naoEscalonadoPromo) {
        this.naoEscalonadoPromo = naoEscalonadoPromo;
    }

    public Double getPrecoCusto() {
        return precoCusto;
    }

    public void setPrecoCusto(Double precoCusto) {
        this.precoCusto = precoCusto;
    }

    public Double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(Double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public Double getDescontoMaximo() {
        return descontoMaximo;
    }

    public void setDescontoMaximo(Double descontoMaximo) {
        this.descontoMaximo = descontoMaximo;
    }

    public Double getPrecoPromocional() {
        return precoPromocional;
    }

    public void setPrecoPromocional(Double precoPromocional) {
        this.precoPromocional = precoPromocional;
    }

    public String getInicioPromocao() {
        return inicioPromocao;
    }

    public void setInicioPromocao(String inicioPromocao) {
        this.inicioPromocao = inicioPromocao;
    }

    public String getValidadePromocao() {
        return validadePromocao;
    }

    public void setValidadePromocao(String validadePromocao) {
        this.validadePromocao = validadePromocao;
    }

    public Integer getIdImagem() {
        return idImagem;
    }

    public void setIdImagem(Integer idImagem) {
        this.idImagem = idImagem;
    }

    public Integer getIdTributacao() {
        return idTributacao;
    }

    public void setIdTributacao(Integer idTributacao) {
        this.idTributacao = idTributacao;
    }

    public Double getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(Double pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    public Double getPesoBruto() {
        return pesoBruto;
    }

    public void setPesoBruto(Double pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public String getNaoPermiteFracionada() {
        return naoPermiteFracionada;
    }

    public void setNaoPermiteFracionada(String naoPermiteFracionada) {
        this.naoPermiteFracionada = naoPermiteFracionada;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getControlado() {
        return controlado;
    }

    public void setControlado(String controlado) {
        this.controlado = controlado;
    }

    public Double getPercentualComissao() {
        return percentualComissao;
    }

    public void setPercentualComissao(Double percentualComissao) {
        this.percentualComissao = percentualComissao;
    }

    public String getEstoqueNegativo() {
        return estoqueNegativo;
    }

    /**
     * Accepts null or any other string with no check, which also discards the "N" default.
     */
    public void setEstoqueNegativo(String estoqueNegativo) {
        this.estoqueNegativo = estoqueNegativo;
    }

    public String getUtilizaDescricaoComplementar() {
        return utilizaDescricaoComplementar;
    }

    public void setUtilizaDescricaoComplementar(String utilizaDescricaoComplementar) {
        this.utilizaDescricaoComplementar = utilizaDescricaoComplementar;
    }
}
