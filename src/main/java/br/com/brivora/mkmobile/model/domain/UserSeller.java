/*
 * Link from a user, held as a string, to a seller code, mapped from UV_ JSON fields; getId returns
 * the unmapped key.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class UserSeller implements HasTabela {

    public Integer key;

    @JsonProperty("UV_USUARIO")
    public String user;

    @JsonProperty("UV_VENDEDOR")
    public Integer seller;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.USUARIO_VENDEDORES;
    }
}
