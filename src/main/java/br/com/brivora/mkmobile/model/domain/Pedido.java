/*
 * Holds one order record as plain mutable fields with getters and setters, mapped to upper-case
 * JSON keys through Jackson annotations. The Parceler-generated Pedido$$Parcelable reads and
 * writes these private fields directly by name. Identity for equals and hashCode rests on id
 * alone, and getTabela ties the type to TabelaSistema.PEDIDOS through HasTabela. clone gives a
 * field-by-field copy. Every field is a boxed number or a String, so any of them may be null, and
 * none is validated here.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * Representa um Pedido de Venda no sistema.
 */
@Parcel
public class Pedido implements HasTabela, Cloneable {

    /**
     * Identifier with no JSON annotation, separate from idMasterKey, which carries PE_CODIGO.
     * equals, hashCode and HasTabela's getId use only this field.
     */
    private Integer id;

    @JsonProperty("PE_CODIGO")
    private Integer idMasterKey;

    /**
     * Date and time are kept as strings and passed through as received; nothing in this class
     * parses them or checks their format.
     */
    @JsonProperty("PE_DATA")
    private String data;

    @JsonProperty("PE_HORA")
    private String hora;

    @JsonProperty("PE_NOMECLI")
    private String nomeCliente;

    /**
     * The location is held as one opaque string; no coordinates are split out here.
     */
    @JsonProperty("PE_GPS")
    private String localizacao;

    @JsonProperty("PE_OBS")
    private String observacao;

    @JsonProperty("PE_OBSNF")
    private String observacaoNf;

    @JsonProperty("PE_ORCAMENTO")
    private String orcamento;

    @JsonProperty("PE_CTAFRETE")
    private String frete;

    @JsonProperty("PE_PREVENTR")
    private String previsaoEntrega;

    @JsonProperty("PE_FINANCEIRO")
    private Integer financeiro;

    @JsonProperty("PE_MOVEL")
    private String movel;

    @JsonProperty("PE_TRANSFER")
    private String transfer;

    /**
     * Pedido$$Parcelable relies on the underscore in this field name, because it refers to the
     * field by the literal "valor_comissao", while the accessors are named getValorComissao and
     * setValorComissao.
     */
    @JsonProperty("PE_VLCOMISS")
    private Double valor_comissao;

    @JsonProperty("PE_PEDEXTERNO")
    private String pedidoExterno;

    /**
     * This field and the five below it have no JsonProperty, so no PE_ key is assigned to them
     * here; they still travel through the parcel like every other field.
     */
    private Integer sincronizado;

    private Double totalItens;

    private Double somaQuantidades;

    private Integer selecionado;

    /**
     * desconto, totalItens and somaQuantidades are stored values only; this class never derives
     * valorTotal from them or from each other.
     */
    private Double desconto;

    @JsonProperty("PE_VLRTOTAL")
    private Double valorTotal;

    @JsonProperty("PE_CLIENTE")
    private Integer idCliente;

    @JsonProperty("PE_FILIAL")
    private Integer idFilial;

    @JsonProperty("PE_FPGTO")
    private Integer idFormaPagamento;

    @JsonProperty("PE_TRANSP")
    private Integer idTransportadora;

    @JsonProperty("PE_USUARIO")
    private String usuario;

    @JsonProperty("PE_VENDEDOR")
    private Integer idVendedor;

    @JsonProperty("PE_STATUS")
    private Integer idStatus;

    @JsonProperty("PE_IDMOBILE")
    private String verificacaoID;

    @JsonProperty("PE_TT_PLIQUI")
    private Double pesoLiquido;

    @JsonProperty("PE_TT_PBRUTO")
    private Double pesoBruto;

    @JsonProperty("PE_DTSTATUS")
    private String dataStatus;

    @JsonProperty("PE_HRSTATUS")
    private String horaStatus;

    /**
     * Kept as a String rather than a boolean, so whatever text is supplied is stored unchanged.
     */
    @JsonProperty("PE_NAOCALCST")
    private String naoCalculaSt;

    /**
     * Pedido$$Parcelable.read uses this no-argument constructor before setting each field by name,
     * so it must remain.
     */
    public Pedido() {
    }

    /**
     * Arguments are positional and many share a type, so swapping two Integer ids or two Double
     * totals compiles and silently stores values in the wrong fields.
     */
    public Pedido(Integer id, Integer idMasterKey, String data, String hora, String nomeCliente, String localizacao,
                  String observacao, String observacaoNf, String orcamento, String frete, String previsaoEntrega,
                  Integer financeiro, String movel, String transfer, Double valor_comissao, String pedidoExterno,
                  Integer sincronizado, Double totalItens, Double somaQuantidades, Integer selecionado,
                  Double desconto, Double valorTotal, Integer idCliente, Integer idFilial, Integer idFormaPagamento,
                  Integer idTransportadora, String usuario, Integer idVendedor, Integer idStatus, String verificacaoID,
                  Double pesoLiquido, Double pesoBruto, String dataStatus, String horaStatus, String naoCalculaSt) {
        this.id = id;
        this.idMasterKey = idMasterKey;
        this.data = data;
        this.hora = hora;
        this.nomeCliente = nomeCliente;
        this.localizacao = localizacao;
        this.observacao = observacao;
        this.observacaoNf = observacaoNf;
        this.orcamento = orcamento;
        this.frete = frete;
        this.previsaoEntrega = previsaoEntrega;
        this.financeiro = financeiro;
        this.movel = movel;
        this.transfer = transfer;
        this.valor_comissao = valor_comissao;
        this.pedidoExterno = pedidoExterno;
        this.sincronizado = sincronizado;
        this.totalItens = totalItens;
        this.somaQuantidades = somaQuantidades;
        this.selecionado = selecionado;
        this.desconto = desconto;
        this.valorTotal = valorTotal;
        this.idCliente = idCliente;
        this.idFilial = idFilial;
        this.idFormaPagamento = idFormaPagamento;
        this.idTransportadora = idTransportadora;
        this.usuario = usuario;
        this.idVendedor = idVendedor;
        this.idStatus = idStatus;
        this.verificacaoID = verificacaoID;
        this.pesoLiquido = pesoLiquido;
        this.pesoBruto = pesoBruto;
        this.dataStatus = dataStatus;
        this.horaStatus = horaStatus;
        this.naoCalculaSt = naoCalculaSt;
    }

    /**
     * Implements HasTabela's identifier accessor and returns id, not idMasterKey.
     */
    @Override
    public Integer getId() {
        return this.id;
    }

    /**
     * Changing id changes equals and hashCode, so an instance already held in a hash-based
     * collection would no longer be found under its old hash.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public Integer getIdMasterKey() {
        return this.idMasterKey;
    }

    public void setIdMasterKey(final Integer idMasterKey) {
        this.idMasterKey = idMasterKey;
    }

    public String getData() {
        return this.data;
    }

    public void setData(final String data) {
        this.data = data;
    }

    public String getHora() {
        return this.hora;
    }

    public void setHora(final String hora) {
        this.hora = hora;
    }

    public String getNomeCliente() {
        return this.nomeCliente;
    }

    public void setNomeCliente(final String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getLocalizacao() {
        return this.localizacao;
    }

    public void setLocalizacao(final String localizacao) {
        this.localizacao = localizacao;
    }

    public String getObservacao() {
        return this.observacao;
    }

    public void setObservacao(final String observacao) {
        this.observacao = observacao;
    }

    public String getObservacaoNf() {
        return this.observacaoNf;
    }

    public void setObservacaoNf(final String observacaoNf) {
        this.observacaoNf = observacaoNf;
    }

    public String getOrcamento() {
        return this.orcamento;
    }

    public void setOrcamento(final String orcamento) {
        this.orcamento = orcamento;
    }

    public String getFrete() {
        return this.frete;
    }

    public void setFrete(final String frete) {
        this.frete = frete;
    }

    public String getPrevisaoEntrega() {
        return this.previsaoEntrega;
    }

    public void setPrevisaoEntrega(final String previsaoEntrega) {
        this.previsaoEntrega = previsaoEntrega;
    }

    public Integer getFinanceiro() {
        return this.financeiro;
    }

    public void setFinanceiro(final Integer financeiro) {
        this.financeiro = financeiro;
    }

    public String getMovel() {
        return this.movel;
    }

    public void setMovel(final String movel) {
        this.movel = movel;
    }

    public String getTransfer() {
        return this.transfer;
    }

    public void setTransfer(final String transfer) {
        this.transfer = transfer;
    }

    /**
     * The accessor names drop the underscore of the valor_comissao field they read and write.
     */
    public Double getValorComissao() {
        return this.valor_comissao;
    }

    public void setValorComissao(final Double valor_comissao) {
        this.valor_comissao = valor_comissao;
    }

    /**
     * sincronizado is an Integer rather than a boolean, so null, zero and any other value are
     * distinct states here.
     */
    public Integer getSincronizado() {
        return this.sincronizado;
    }

    public void setSincronizado(final Integer sincronizado) {
        this.sincronizado = sincronizado;
    }

    public Double getTotalItens() {
        return this.totalItens;
    }

    public void setTotalItens(final Double totalItens) {
        this.totalItens = totalItens;
    }

    public Double getSomaQuantidades() {
        return this.somaQuantidades;
    }

    public void setSomaQuantidades(final Double somaQuantidades) {
        this.somaQuantidades = somaQuantidades;
    }

    public Integer getSelecionado() {
        return this.selecionado;
    }

    public void setSelecionado(final Integer selecionado) {
        this.selecionado = selecionado;
    }

    public Double getDesconto() {
        return this.desconto;
    }

    public void setDesconto(final Double desconto) {
        this.desconto = desconto;
    }

    public Double getValorTotal() {
        return this.valorTotal;
    }

    public void setValorTotal(final Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Integer getIdCliente() {
        return this.idCliente;
    }

    public void setIdCliente(final Integer idCliente) {
        this.idCliente = idCliente;
    }

    public Integer getIdFilial() {
        return this.idFilial;
    }

    public void setIdFilial(final Integer idFilial) {
        this.idFilial = idFilial;
    }

    public Integer getIdFormaPagamento() {
        return this.idFormaPagamento;
    }

    public void setIdFormaPagamento(final Integer idFormaPagamento) {
        this.idFormaPagamento = idFormaPagamento;
    }

    public Integer getIdTransportadora() {
        return this.idTransportadora;
    }

    public void setIdTransportadora(final Integer idTransportadora) {
        this.idTransportadora = idTransportadora;
    }

    public String getUsuario() {
        return this.usuario;
    }

    public void setUsuario(final String usuario) {
        this.usuario = usuario;
    }

    public Integer getIdVendedor() {
        return this.idVendedor;
    }

    public void setIdVendedor(final Integer idVendedor) {
        this.idVendedor = idVendedor;
    }

    public Integer getIdStatus() {
        return this.idStatus;
    }

    public void setIdStatus(final Integer idStatus) {
        this.idStatus = idStatus;
    }

    public String getVerificacaoID() {
        return this.verificacaoID;
    }

    public void setVerificacaoID(final String verificacaoID) {
        this.verificacaoID = verificacaoID;
    }

    public Double getPesoLiquido() {
        return this.pesoLiquido;
    }

    public void setPesoLiquido(final Double pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    public Double getPesoBruto() {
        return this.pesoBruto;
    }

    public void setPesoBruto(final Double pesoBruto) {
        this.pesoBruto = pesoBruto;
    }

    public String getPedidoExterno() {
        return this.pedidoExterno;
    }

    public void setPedidoExterno(final String pedidoExterno) {
        this.pedidoExterno = pedidoExterno;
    }

    public String getDataStatus() {
        return this.dataStatus;
    }

    public void setDataStatus(final String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getHoraStatus() {
        return this.horaStatus;
    }

    public void setHoraStatus(final String horaStatus) {
        this.horaStatus = horaStatus;
    }

    public String getNaoCalculaSt() {
        return this.naoCalculaSt;
    }

    public void setNaoCalculaSt(final String naoCalculaSt) {
        this.naoCalculaSt = naoCalculaSt;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference returns true at once. Otherwise the classes must match exactly, so a
        // subclass instance never equals a Pedido, even with the same id.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Pedido pedido = (Pedido) o;

        // Only id is compared, so two orders with the same id are equal even when every other
        // field differs. This matters when Pedido is used in sets or as a map key.
        return this.id.equals(pedido.id);

    }

    @Override
    public int hashCode() {
        // Hashes id alone, consistent with equals, so equal orders land in the same bucket.
        return this.id.hashCode();
    }

    @Override
    public TabelaSistema getTabela() {
        // Returns the same constant for every instance; HasTabela callers use it to learn which
        // TabelaSistema entry this type belongs to.
        return TabelaSistema.PEDIDOS;
    }

    @Override
    public Pedido clone() throws CloneNotSupportedException {
        return (Pedido) super.clone();
    }


}
