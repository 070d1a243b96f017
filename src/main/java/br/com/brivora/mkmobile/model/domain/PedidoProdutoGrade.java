/*
 * Holds one grade line of an order product: a quantity, size and color ids, links to the order
 * product and the branch product grade, and the quantity already deducted from stock. @Parcel lets
 * Parceler copy it through an Android Parcel by its field names, and Jackson maps three fields to
 * short JSON keys.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.parceler.Parcel;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

@Parcel
public class PedidoProdutoGrade implements HasTabela {

	private Integer id;
	private Integer idPedidoProduto;
	private Integer idFilialProdutoGrade;
	/**
	 * Jackson reads and writes quantidade, idTamanho and idCor under these keys; the remaining
	 * fields keep their bean property names.
	 */
	@JsonProperty("PG_QUANT")
	private Double quantidade;
	@JsonProperty("PG_ID1")
	private Integer idTamanho;
	@JsonProperty("PG_ID2")
	private Integer idCor;
	/**
	 * Renaming any field here also requires changing the string names used by the parcel class,
	 * which reads and writes fields by name.
	 */
	private Double quantidadeJaBaixadaNoEstoque;
	
	@Override
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Integer getIdPedidoProduto() {
		return idPedidoProduto;
	}
	public void setIdPedidoProduto(Integer idPedidoProduto) {
		this.idPedidoProduto = idPedidoProduto;
	}
	public Integer getIdFilialProdutoGrade() {
		return idFilialProdutoGrade;
	}
	public void setIdFilialProdutoGrade(Integer idFilialProdutoGrade) {
		this.idFilialProdutoGrade = idFilialProdutoGrade;
	}
	public Double getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}
	public Integer getIdTamanho() {
		return idTamanho;
	}
	public void setIdTamanho(Integer idTamanho) {
		this.idTamanho = idTamanho;
	}
	public Integer getIdCor() {
		return idCor;
	}
	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	public Double getQuantidadeJaBaixadaNoEstoque() {
		return quantidadeJaBaixadaNoEstoque;
	}
	public void setQuantidadeJaBaixadaNoEstoque(Double quantidadeJaBaixadaNoEstoque) {
		this.quantidadeJaBaixadaNoEstoque = quantidadeJaBaixadaNoEstoque;
	}

	/**
	 * Returns null, so callers of HasTabela get no TabelaSistema for this type.
	 */
	@Override
	public TabelaSistema getTabela() {
		return null;
	}

}
