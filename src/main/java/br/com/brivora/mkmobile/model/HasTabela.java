/*
 * Lets an identifiable entity report the TabelaSistema value it belongs to.
 */
package br.com.brivora.mkmobile.model;

import br.com.brivora.core.entity.Identifiable;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public interface HasTabela extends Identifiable{
    TabelaSistema getTabela();
}
