package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * id, nome, observacao and saldo are private and set only by the constructor; of these only id is
 * readable, through getId.
 */
public final class LancamentoVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    private Integer id;
    private String  nome;
    private String  observacao;
    private Double  saldo;
    public Integer codigo;
    public String  data;
    public Integer status;
    public Double  valor;
    public Double  peso;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final Integer getId() {

        return this.id;
    }

    @Override
    public final TabelaSistema getTabela() {

        return TabelaSistema.HISTORICO;
    }

    /*==============================================================================
      Public
    ==============================================================================*/

    public LancamentoVO(Integer id,
                        Integer codigo,
                        Integer status,
                        Double valor,
                        String nome,
                        String observacao,
                        Double saldo,
                        String data,
                        Double peso) {

        // nome and observacao are adjacent Strings, and valor, saldo and peso are all Double, so a
        // swapped argument still compiles; check positions at each call.
        this.id = id;
        this.codigo = codigo;
        this.status = status;
        this.valor = valor;
        this.nome = nome;
        this.observacao = observacao;
        this.saldo = saldo;
        this.data = data;
        this.peso = peso;
    }
}
