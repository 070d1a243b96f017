/*
 * Final sync record holding a key and a description; the final getId returns the key, and
 * getTabela always reports TabelaSistema.SINCRONIZACOES.
 */
package br.com.brivora.mkmobile.model.domain;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public final class Synchronization implements HasTabela {

    public Integer key;

    public String description;

    @Override
    public final Integer getId() {
        return key;
    }

    @Override
    public final TabelaSistema getTabela() {
        return TabelaSistema.SINCRONIZACOES;
    }

}
