/*
 * Plain bean for Parceler holding size and color names and ids, an idFilialProdutoGrade, and three
 * quantities: quantidadePedido, estoqueAtual and quantidadePedidoJaBaixadaNoEstoque. It implements
 * HasTabela but carries no identifier: getId returns null and setId discards its argument.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

import org.parceler.Parcel;

/**
 * The parcel wrapper reads and writes these fields by their names as strings. Renaming or retyping
 * a field here needs the same change there, or reflection fails at runtime.
 */
@Parcel
public class PedidoProdutoGradeVO implements HasTabela {
    private String nomeTamanho;
    private String nomeCor;
    private Double quantidadePedido;
    private Double estoqueAtual;
    private Integer idFilialProdutoGrade;
    private Integer idTamanho;
    private Integer idCor;
    /**
     * Starts at 0 rather than null, but a parcel that carries null for this field overwrites the
     * default.
     */
    private Double quantidadePedidoJaBaixadaNoEstoque = 0d;

    /**
     * Callers using HasTabela get no id from this type, whatever setId was given.
     */
    @Override
    public Integer getId() {
        return null;
    }

    public void setId(Integer id) {
    }

    public String getNomeTamanho() {
        return nomeTamanho;
    }

    public void setNomeTamanho(String nomeTamanho) {
        this.nomeTamanho = nomeTamanho;
    }

    public String getNomeCor() {
        return nomeCor;
    }

    public void setNomeCor(String nomeCor) {
        this.nomeCor = nomeCor;
    }

    public Double getQuantidadePedido() {
        return quantidadePedido;
    }

    public void setQuantidadePedido(Double quantidadePedido) {
        this.quantidadePedido = quantidadePedido;
    }

    public Double getEstoqueAtual() {
        return estoqueAtual;
    }

    public void setEstoqueAtual(Double estoqueAtual) {
        this.estoqueAtual = estoqueAtual;
    }

    public Integer getIdFilialProdutoGrade() {
        return idFilialProdutoGrade;
    }

    public void setIdFilialProdutoGrade(Integer idFilialProdutoGrade) {
        this.idFilialProdutoGrade = idFilialProdutoGrade;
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

    public Double getQuantidadePedidoJaBaixadaNoEstoque() {
        return quantidadePedidoJaBaixadaNoEstoque;
    }

    public void setQuantidadePedidoJaBaixadaNoEstoque(Double quantidadePedidoJaBaixadaNoEstoque) {
        this.quantidadePedidoJaBaixadaNoEstoque = quantidadePedidoJaBaixadaNoEstoque;
    }

    /**
     * Returns null, so this type maps to no TabelaSistema entry.
     */
    @Override
    public TabelaSistema getTabela() {
        return null;
    }

}
