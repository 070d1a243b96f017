/*
 * Holds one product line of an order: its quantities, prices, discounts and tax figures, plus a
 * list of grade entries. Jackson annotations give the JSON keys for most fields, Lombok generates
 * the accessors for the annotated fields, and Parceler moves every field through a Parcel.
 * Identity for equals and hashCode rests only on idProduto, and getTabela ties the type to
 * TabelaSistema.PEDIDO_PRODUTOS.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * The Parceler parcel code reaches these private fields by their exact names, so renaming a field
 * also means changing the name strings used there.
 */
@Parcel
public class PedidoProduto implements HasTabela {

    @JsonProperty("PI_SEQ")
    private Integer idSequencia;

    /**
     * The JSON key PI_PEDIDO fills idPedidoMasterKey, not idPedido; idPedido has no JSON
     * annotation.
     */
    @JsonProperty("PI_PEDIDO")
    private Integer idPedidoMasterKey;

    @JsonProperty("PI_QTDEMB")
    private Double qtdEmbalagem;

    @JsonProperty("PI_QUANTIDADE")
    private Double quantidade;

    @JsonProperty("PI_QTDDEVCLI")
    private Double qtdDevolucao;

    @JsonProperty("PI_QTDESTCLI")
    private Double qtdEstoque;

    @JsonProperty("PI_VLFLEX")
    private Double valorFlex;

    @JsonProperty("PI_VLDESC")
    private Double valorDesconto;

    @JsonProperty("PI_VLUNITARIO")
    private Double valorUnitario;

    @JsonProperty("PI_PRODUTO")
    private Integer idProduto;

    @JsonProperty("PI_TBLPRECO")
    private Integer idTabelaPreco;

    @JsonProperty("PI_QTDUND")
    private Double qtdUnitaria;

    @JsonProperty("PI_PERCDESC")
    private Double percDesconto;

    @JsonProperty("PI_VLTOTAL")
    private Double valorTotal;

    @JsonProperty("PI_PERCIPI")
    private Double aliquotaIPI;

    @JsonProperty("PI_VLIPI")
    private Double valorIPI;

    @JsonProperty("PI_BASEIPI")
    private Double baseIPI;

    @JsonProperty("PI_BASESUB")
    private Double base;

    @JsonProperty("PI_VLSUBST")
    private Double valorSt;

    @JsonProperty("PI_PERCSUBST")
    private Double aliquotaSt;

    /**
     * descricaoComplementar is the field mapped to DC_DESCRICAO; descricao has no JSON annotation.
     */
    @JsonProperty("DC_DESCRICAO")
    private String descricaoComplementar;

    @Getter
    @Setter
    private Integer idPedido;

    /**
     * id has hand-written accessors below, with getId overriding the HasTabela method.
     */
    private Integer id;

    @Getter
    @Setter
    private String descricao;

    @Getter
    @Setter
    private Double mva;

    @Getter
    @Setter
    private Double aliquotaIcms;

    @Getter
    @Setter
    private Double descontoEscalonado;

    /**
     * Starts at 0 rather than null, so new items report nothing yet taken from stock; a value read
     * back from a parcel may still be null.
     */
    @Getter
    @Setter
    private Double quantidadeJaBaixadaNoEstoque = 0D;

    @Getter
    @Setter
    @JsonProperty("GRADES")
    private List<PedidoProdutoGrade> grades = new ArrayList<>();

    public Double getQtdEmbalagem() {
        return qtdEmbalagem;
    }

    public void setQtdEmbalagem(Double qtdEmbalagem) {
        this.qtdEmbalagem = qtdEmbalagem;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQtdDevolucao() {
        return qtdDevolucao;
    }

    public void setQtdDevolucao(Double qtdDevolucao) {
        this.qtdDevolucao = qtdDevolucao;
    }

    public Double getQtdEstoque() {
        return qtdEstoque;
    }

    public void setQtdEstoque(Double qtdEstoque) {
        this.qtdEstoque = qtdEstoque;
    }

    public Double getValorFlex() {
        return valorFlex;
    }

    public void setValorFlex(Double valorFlex) {
        this.valorFlex = valorFlex;
    }

    public Double getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(Double valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public Double getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(Double valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public Integer getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Integer idProduto) {
        this.idProduto = idProduto;
    }

    public Integer getIdTabelaPreco() {
        return idTabelaPreco;
    }

    public void setIdTabelaPreco(Integer idTabelaPreco) {
        this.idTabelaPreco = idTabelaPreco;
    }

    public Double getQtdUnitaria() {
        return qtdUnitaria;
    }

    public void setQtdUnitaria(Double qtdUnitaria) {
        this.qtdUnitaria = qtdUnitaria;
    }

    public Double getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(Double valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Double getPercDesconto() {
        return percDesconto;
    }

    public void setPercDesconto(Double percDesconto) {
        this.percDesconto = percDesconto;
    }

    public String getDescricaoComplementar() {
        return descricaoComplementar;
    }

    public void setDescricaoComplementar(String descricaoComplementar) {
        this.descricaoComplementar = descricaoComplementar;
    }

    public Double getAliquotaIPI() {
        return aliquotaIPI;
    }

    public void setAliquotaIPI(Double aliquotaIPI) {
        this.aliquotaIPI = aliquotaIPI;
    }

    public Double getAliquotaSt() {
        return aliquotaSt;
    }

    public void setAliquotaSt(Double aliquotaSt) {
        this.aliquotaSt = aliquotaSt;
    }

    public Double getBase() {
        return base;
    }

    public void setBase(Double base) {
        this.base = base;
    }

    public Double getValorSt() {
        return valorSt;
    }

    public void setValorSt(Double valorSt) {
        this.valorSt = valorSt;
    }

    public Double getBaseIPI() {
        return baseIPI;
    }

    public void setBaseIPI(Double baseIPI) {
        this.baseIPI = baseIPI;
    }

    public Double getValorIPI() {
        return valorIPI;
    }

    public void setValorIPI(Double valorIPI) {
        this.valorIPI = valorIPI;
    }

    public Integer getIdSequencia() {
        return idSequencia;
    }

    public void setIdSequencia(Integer idSequencia) {
        this.idSequencia = idSequencia;
    }

    public Integer getIdPedidoMasterKey() {
        return idPedidoMasterKey;
    }

    public void setIdPedidoMasterKey(Integer idPedidoMasterKey) {
        this.idPedidoMasterKey = idPedidoMasterKey;
    }

    // Two items are the same when they refer to the same product.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Only idProduto is compared below. For example, two items both with idProduto 10 but with
        // quantities 1 and 5 are equal, and two items with a null idProduto are equal as well.
        PedidoProduto produto = (PedidoProduto) o;

        if (idProduto != null ? !idProduto.equals(produto.idProduto) : produto.idProduto != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, so equal items get equal hashes; a null
        // idProduto hashes to 0.
        int result = idProduto != null ? idProduto.hashCode() : 0;
        return result;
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
        // Every instance reports the same table, whatever its field values.
        return TabelaSistema.PEDIDO_PRODUTOS;
    }
}
