/*
 * User record mapped from US_ JSON fields, carrying name, password, branch, seller and several
 * option flags. The Login and Usuario calls in RetrofitService return lists of it, and getId
 * returns the unmapped key.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class User implements HasTabela {

    public Integer key;

    /* Tabela de Usuários */

    @JsonProperty("US_NOME")
    public String name;

    @JsonProperty("US_SENHA")
    public String password;

    /**
     * The option flags stay as raw strings; nothing here turns them into booleans, so callers
     * compare the text values themselves.
     */
    @JsonProperty("US_NAOCTARECEB")
    public String noReceivableCount;

    @JsonProperty("US_TROCAPGTO")
    public String changePayment;

    @JsonProperty("US_MOBILESINCAUTO")
    public String mobileAutoSync;

    @JsonProperty("US_FILIAL")
    public Integer branch;

    @JsonProperty("US_VENDEDOR")
    public Integer seller;

    @JsonProperty("US_USAROTA")
    public String useRoute;

    @JsonProperty("US_FORCAGPS")
    public String forceGps;

    @JsonProperty("US_BLOQLIMITE")
    public String blockLimit;

    @JsonProperty("US_SINCESTOQUE")
    public String syncStock;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.USUARIOS;
    }
}
