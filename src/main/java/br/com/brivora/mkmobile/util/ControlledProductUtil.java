/*
 * Decides whether a product may be sold to a client. When blockControlledProducts is false and the
 * product's controlado flag is "S", it is allowed only if the license DAO finds at least one valid
 * license for the product, the client's master key and the current time. In every other case it
 * returns true.
 */
package br.com.brivora.mkmobile.util;

import br.com.brivora.mkmobile.model.dao.LicencaDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Produto;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ControlledProductUtil {

    public static boolean isPermitted(boolean blockControlledProducts,
                                      Produto produto, Cliente cliente) {
        Boolean result = true;
        // Verificar se o produto é controlado e se possui licença ativa para o cliente.
        if (!blockControlledProducts && produto.getControlado() != null &&
                produto.getControlado().equals("S")) {
            // The current time is passed to the DAO as a string in this pattern, using the
            // device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String now = formatter.format(new Date(System.currentTimeMillis()));
            LicencaDao dao = new LicencaDao();
            if (dao.findValidByProductAndClient(produto.getId(),
                    cliente.getIdMasterKey(), now).size() <= 0)
                result = false;
        }
        return result;
    }
}
