/*
 * Link between a seller and a payment form, mapped from VF_ JSON fields. It is identified by its
 * own VF_CODIGO code and tagged VENDEDOR_FORMA_PAGAMENTO.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class SellerPaymentForm implements HasTabela {

    @JsonProperty("VF_CODIGO")
    public Integer code;

    @JsonProperty("VF_VENDEDOR")
    public Integer seller;

    @JsonProperty("VF_FORMAPGTO")
    public Integer paymentForm;

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.VENDEDOR_FORMA_PAGAMENTO;
    }

    @Override
    public Integer getId() {
        return code;
    }
}
