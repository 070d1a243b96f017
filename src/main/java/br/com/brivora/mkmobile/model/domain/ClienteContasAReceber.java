/*
 * Maps two JSON key sets onto one set of fields: @JsonProperty gives the CR_ name, which is used
 * for both reading and writing, and @JsonAlias adds the CH_ name, which Jackson accepts only when
 * reading. A cheque parsed from CH_ keys is therefore written back out under CR_ keys. getTabela
 * sends both kinds to CONTAS_RECEBER.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * Open receivable of a client (cliente_contas_a_receber). Receivables (CR_*) and cheques (CH_*) arrive
 * in this same class; idCliente holds the client's idMasterKey.
 */
public class ClienteContasAReceber implements HasTabela {

    /**
     * Local key only: Jackson neither reads nor writes it.
     */
    @JsonIgnore
    private Integer id;

    /**
     * This pattern repeats for every field: the CR_ name is written, and the CH_ name is only an
     * extra input name.
     */
    @JsonProperty("CR_CONTROLE")
    @JsonAlias("CH_CONTROLE")
    private Integer controle;

    @JsonProperty("CR_PAGAMENTO")
    @JsonAlias("CH_PAGAMENTO")
    private Integer pagamento;

    /**
     * vencimento and data stay as the server's strings, with no parsing in this class.
     */
    @JsonProperty("CR_VENCTO")
    @JsonAlias("CH_VENCTO")
    private String vencimento;

    @JsonProperty("CR_DOC")
    @JsonAlias("CH_DOC")
    private String documento;

    @JsonProperty("CR_DATA")
    @JsonAlias("CH_DATA")
    private String data;

    @JsonProperty("CR_NOTA")
    @JsonAlias("CH_NOTA")
    private String numeroNota;

    @JsonProperty("CR_SERIE")
    @JsonAlias("CH_SERIE")
    private String serieNota;

    /**
     * saldo, valor and valorPagamento are boxed Double and stay null when the JSON has neither
     * key.
     */
    @JsonProperty("CR_SALDO")
    @JsonAlias("CH_SALDO")
    private Double saldo;

    @JsonProperty("CR_VALOR")
    @JsonAlias("CH_VALOR")
    private Double valor;

    @JsonProperty("CR_VALORPGTO")
    @JsonAlias("CH_VALORPGTO")
    private Double valorPagamento;

    @JsonProperty("CR_TIPO")
    @JsonAlias("CH_TIPO")
    private String tipo;

    /**
     * idFilial and idCliente are nullable Integer, left null when neither the CR_ nor the CH_ key
     * is present.
     */
    @JsonProperty("CR_FILIAL")
    @JsonAlias("CH_FILIAL")
    private Integer idFilial;

    @JsonProperty("CR_CLIENTE")
    @JsonAlias("CH_CLIENTE")
    private Integer idCliente;

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getControle() {
        return controle;
    }

    public void setControle(Integer controle) {
        this.controle = controle;
    }

    public Integer getPagamento() {
        return pagamento;
    }

    public void setPagamento(Integer pagamento) {
        this.pagamento = pagamento;
    }

    public String getVencimento() {
        return vencimento;
    }

    public void setVencimento(String vencimento) {
        this.vencimento = vencimento;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNumeroNota() {
        return numeroNota;
    }

    public void setNumeroNota(String numeroNota) {
        this.numeroNota = numeroNota;
    }

    public String getSerieNota() {
        return serieNota;
    }

    public void setSerieNota(String serieNota) {
        this.serieNota = serieNota;
    }

    public Double getSaldo() {
        return saldo;
    }

    public void setSaldo(Double saldo) {
        this.saldo = saldo;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Double getValorPagamento() {
        return valorPagamento;
    }

    public void setValorPagamento(Double valorPagamento) {
        this.valorPagamento = valorPagamento;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Integer idFilial) {
        this.idFilial = idFilial;
    }

    public Integer getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.CONTAS_RECEBER;
    }
}
