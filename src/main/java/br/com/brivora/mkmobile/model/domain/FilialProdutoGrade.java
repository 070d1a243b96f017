/*
 * Maps per-branch, per-product stock for a pair of grade ids, read from FG_ columns, to the
 * FILIAL_PRODUTO_GRADES table.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class FilialProdutoGrade implements HasTabela {

    /**
     * id and quantidadeReservada have no FG_ column name. getId returns this id, not any FG_
     * value.
     */
    public Integer id;

    @JsonProperty("FG_FILIAL")
    public Integer filial;

    @JsonProperty("FG_PRODUTO")
    public Integer produto;

    @JsonProperty("FG_ID2")
    public Integer idGrade2;

    @JsonProperty("FG_ID1")
    public Integer idGrade1;

    @JsonProperty("FG_QTATUAL")
    public Double quantidadeAtual;

    public Double quantidadeReservada;

    @JsonProperty("FG_ORDEM")
    public Integer ordem;

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.FILIAL_PRODUTO_GRADES;
    }

    @Override
    public Integer getId() {
        return id;
    }
}
