/*
 * Holds one product line as public fields: quantity, unit value, description, total and a date
 * string. It exposes its id but returns null for the table, unlike the HISTORICO classes in this
 * package.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public final class ResumoVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    public Integer id;
    public Double  quantidade;
    public Double  valorUnitario;
    public Integer idProduto;
    public String  descricao;
    /**
     * total is stored, not computed, and nothing here checks it against quantidade times
     * valorUnitario. For example, quantidade 2.0 and valorUnitario 5.0 can sit beside a stored
     * total of 9.0.
     */
    public Double  total;
    public String  data;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final Integer getId() {

        return this.id;
    }

    @Override
    public final TabelaSistema getTabela() {

        return null;
    }
}
