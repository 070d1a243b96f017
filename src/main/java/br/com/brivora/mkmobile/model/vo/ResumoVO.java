package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

/**
 * Plain holder with public, nullable fields and only the default constructor.
 */
public final class ResumoVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    public Integer id;
    public Double  valor;
    public Double  desconto;
    public Integer quantidade;
    public String  descricao;
    public Double  total;
    public String  observacao;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final Integer getId() {

        return this.id;
    }

    /**
     * Returns null because no TabelaSistema applies, so callers switching on getTabela must handle
     * null.
     */
    @Override
    public final TabelaSistema getTabela() {

        return null;
    }
}
