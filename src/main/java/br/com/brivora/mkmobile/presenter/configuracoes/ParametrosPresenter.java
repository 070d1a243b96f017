/*
 * Reads branch-specific order and stock settings from the session's ParametrosEspecificos on each
 * call, turning text flags into booleans.
 */
package br.com.brivora.mkmobile.presenter.configuracoes;

import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.util.Session;

public final class ParametrosPresenter<V> implements SelecaoContract.Parametros.ParametrosContract<V> {
    @Override
    public boolean isUsaSegundaQuantidade() {
        // The match is exact and case-sensitive: "S" gives true, "s" or "N" give false, and a null
        // flag throws NullPointerException.
        return Session.getParametrosEspecificos().getPed_usa2qtd().equals("S");
    }

    @Override
    public boolean isUsaQuantidadeDevolucao() {
        return Session.getParametrosEspecificos().getPed_usaqtddev().equals("S");
    }

    @Override
    public String getLocalPreco() {
        return Session.getParametrosEspecificos().getLocal_preco();
    }

    @Override
    public boolean isBloqueioCliente() {
        return Session.getParametrosEspecificos().getBloq_cliente().equals("S");
    }

    @Override
    public boolean isEstoqueNegativo() {
        // This flag compares against "Sim", so a stored "S" here yields false.
        return Session.getParametrosEspecificos().getEstq_negativo().equals("Sim");
    }
}
