/*
 * Carries the public mutable fields id, idClienteMK, posicao, idPedido, status and idVisita.
 * Through HasTabela it reports its id and the HISTORICO table.
 */
package br.com.brivora.mkmobile.model.vo;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public final class MovimentoVO
implements HasTabela {

    /*==============================================================================
      Fields
    ==============================================================================*/

    public Integer id;
    public Integer idClienteMK;
    public Integer posicao;
    public Integer idPedido;
    public String  status;
    public Integer idVisita;

    /*==============================================================================
      Override
    ==============================================================================*/

    @Override
    public final Integer getId() {

        // Returns the public id field directly, so a caller that reassigns id changes what getId
        // reports. Nothing here sets it, so it is null until assigned.
        return this.id;
    }

    @Override
    public final TabelaSistema getTabela() {

        return TabelaSistema.HISTORICO;
    }
}
