/*
 * Row of the historical table holding only a key; getId returns it and getTabela always reports
 * TabelaSistema.HISTORICO.
 */
package br.com.brivora.mkmobile.model.domain;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class History implements HasTabela {

    private Integer key;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.HISTORICO;
    }
}
