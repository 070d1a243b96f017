package br.com.brivora.mkmobile.presenter.pedidos;

import br.com.brivora.mkmobile.util.Session;

public final class PedidoConfigHelper {

    /**
     * True only when the user's route flag is "S" and a vendedor is set. A null flag gives false.
     */
    public static Boolean usaRota() {

        return Session.getUsuario().useRoute != null
                && Session.getUsuario().useRoute.equals("S")
                && Session.getUsuario().seller != null;
    }

}
