/*
 * Link between a seller and a price table, mapped from VT_ JSON fields. getId returns only the
 * unmapped key, but equals and hashCode compare key, seller and priceTable together.
 */
package br.com.brivora.mkmobile.model.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;

public class SellerPriceTable implements HasTabela {

    public Integer key;

    @JsonProperty("VT_VENDEDOR")
    public Integer seller;

    @JsonProperty("VT_TBLPRECO")
    public Integer priceTable;

    @Override
    public Integer getId() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact same class means an instance of a subclass never equals a
        // SellerPriceTable.
        if (o == null || getClass() != o.getClass()) return false;

        SellerPriceTable that = (SellerPriceTable) o;

        // Each of the three field comparisons treats two nulls as equal.
        return (key != null ? key.equals(that.key) : that.key == null) &&
                (seller != null ? seller.equals(that.seller) : that.seller == null) &&
                (priceTable != null ? priceTable.equals(that.priceTable) : that.priceTable == null);

    }

    @Override
    public int hashCode() {
        // For key 1, seller 2 and priceTable 3, result goes 1, then 31*1+2 = 33, then 31*33+3 =
        // 1026; a null field contributes 0.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + (seller != null ? seller.hashCode() : 0);
        result = 31 * result + (priceTable != null ? priceTable.hashCode() : 0);
        return result;
    }

    @Override
    public TabelaSistema getTabela() {
        return TabelaSistema.VENDEDOR_TABELA_PRECO;
    }

}
