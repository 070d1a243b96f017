/*
 * Holds idProduto, a date string, a unit value and two quantities (quantidade and quantidadeTroca)
 * as public fields. It is tagged with the HISTORICO table but has a null id.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public final class SaldoVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    public Integer idProduto;
    public String  data;
    public Double  valorUnitario;
    public Double  quantidade;
    /**
     * quantidadeTroca is kept apart from quantidade, and nothing here combines the two.
     */
    public Double  quantidadeTroca;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final TabelaSistema getTabela() {

        return TabelaSistema.HISTORICO;
    }

    @Override
    public final Integer getId() {

        // No field serves as an id, so getId cannot tell instances apart.
        return null;
    }

}
