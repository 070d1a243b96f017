package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class FilialProduto implements HasTabela {

    public Integer id;

    @JsonProperty("PF_ATUAL")
    public Double estoqueAtual;

    /**
     * estoqueTemporario and id have no PF_ column name. estoqueAtual, produto and filial come
     * from mapped columns.
     */
    public Double estoqueTemporario;

    @JsonProperty("PF_PRODUTO")
    public Integer produto;

    @JsonProperty("PF_FILIAL")
    public Integer filial;

    @Override
    public Integer getId() {
        return id;
    }

    /**
     * @return Tabela referente ao objeto.
     */
    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.FILIAL_PRODUTOS;
    }

}
