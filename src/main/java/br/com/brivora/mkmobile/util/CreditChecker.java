/*
 * Decides whether a client's credit validity date has passed. The date is read from the first ten
 * characters of the client's validity string as yyyy-MM-dd and compared with
 * DataUtil.getDataAtual().
 */
package br.com.brivora.mkmobile.util;

import br.com.brivora.mkmobile.model.domain.Cliente;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CreditChecker {

    public Cliente cliente;

    public CreditChecker(Cliente cliente) {
        this.cliente = cliente;
    }

    public final boolean isCreditExpired() {

        boolean expiredCredit = false;

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Any failure counts as not expired, whether the client or string is null, the string
            // is shorter than ten characters, or the date does not parse. Credit is expired only
            // when today is strictly after the validity date.
            Date dtValidadeCredito = format.parse(cliente.getValidadeCredito().substring(0, 10));
            Date dataAtual = DataUtil.getDataAtual();

            int dateCmp = dataAtual.compareTo(dtValidadeCredito);

            if (dateCmp > 0) {
                expiredCredit = true;
            }

        } catch (Exception e) {
            expiredCredit = false;
        }

        return expiredCredit;
    }

    /**
     * Retorna chamada através de callback
     */
    public interface ResultCallback {
        void onResult(Boolean result);

        void onError(String error);
    }
}
