/*
 * Holds one product's values tied to a price-table id and table name: unit value, commission
 * percentage, and a promotional price with start and end strings. Everything is set only through
 * the constructor. Through HasTabela it reports its private id and the fixed HISTORICO table.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public final class LancamentoVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    private Integer id;
    /**
     * The three promotion fields are private and have no accessor here, so after construction only
     * code inside this class can read them.
     */
    private String  inicioPromocao;
    private String  fimPromocao;
    private Double  precoPromocional;
    /**
     * The fields from here down are public and mutable, so callers can overwrite the values the
     * constructor stored.
     */
    public Integer idTabelaPreco;
    public String  nomeTabela;
    public Integer idProduto;
    public Double  valorUnitario;
    public Double  percentualComissao;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final Integer getId() {

        return this.id;
    }

    /**
     * Returns HISTORICO for every instance whatever its fields hold. MovimentoVO,
     * RegistroHistoricoVO, SaldoVO and SincronizacaoHistoricoVO return the same constant.
     */
    @Override
    public final TabelaSistema getTabela() {

        return TabelaSistema.HISTORICO;
    }

    /*==============================================================================
      Public
    ==============================================================================*/

    public LancamentoVO(Integer id,
                        Integer idTabelaPreco,
                        Integer idProduto,
                        Double valorUnitario,
                        String inicioPromocao,
                        String fimPromocao,
                        Double precoPromocional,
                        String nomeTabela,
                        Double percentualComissao) {

        // inicioPromocao and fimPromocao are adjacent Strings, and valorUnitario, precoPromocional
        // and percentualComissao are all Double, so a swapped argument still compiles; check
        // positions at each call.
        this.id = id;
        // Each argument is stored as given, with no null check or range check. A null Integer or
        // Double passes straight through to the field.
        this.idTabelaPreco = idTabelaPreco;
        this.idProduto = idProduto;
        this.valorUnitario = valorUnitario;
        this.inicioPromocao = inicioPromocao;
        this.fimPromocao = fimPromocao;
        this.precoPromocional = precoPromocional;
        this.nomeTabela = nomeTabela;
        this.percentualComissao = percentualComissao;
    }
}
