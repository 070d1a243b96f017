/*
 * Holds the item list, customer and seller that were passed to ItensUltimoPedidoActivity as
 * Parceler-wrapped intent extras under "list", "cliente" and "vendedor". Only the products are
 * reachable from outside, through the public produtos field. The customer and seller are kept
 * private, and this class has no accessor for them.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.view.pedidos.ItensUltimoPedidoActivity;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * presenter
 *
 * {@link br.com.brivora.mkmobile.view.pedidos.ItensUltimoPedidoActivity}
 */
public final class ItensUltimoPedidoPresenter<V extends BaseView>
        extends BasePresenter<V> {

    public ArrayList<PedidoProduto> produtos;

    private Vendedor vendedor;
    private Cliente cliente;

    public ItensUltimoPedidoPresenter(ItensUltimoPedidoActivity activity) {

        produtos = Parcels.unwrap(activity.getIntent().getParcelableExtra("list"));

        cliente = Parcels.unwrap(activity.getIntent().getParcelableExtra("cliente"));

        vendedor = Parcels.unwrap(activity.getIntent().getParcelableExtra("vendedor"));

    }
}
