/*
 * Presents one order, unwrapped from the launching activity's "pedido" intent extra, for the item
 * details screen. carregarProdutos loads the order's item rows and asks the view to render them.
 * The getters expose the order's discount, total, customer, delivery forecast, carrier and payment
 * method for display. The order is fixed at construction, and getProdutos returns null until
 * carregarProdutos has run.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.brivora.mkmobile.model.dao.FormaPagamentoDao;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.TransportadoraMapper;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.view.pedidos.DetalhesPedidoActivity;

import java.util.ArrayList;

import org.parceler.Parcels;

/**
 * A presenter for pedido item details
 *
 * {@link br.com.brivora.mkmobile.view.pedidos.DetalhesPedidoActivity}
 */
public final class DetalhesPedidoPresenter <V extends PedidoContract.PedidoItemContract.PedidoItemView>
        extends BasePresenter<V>
        implements PedidoContract.PedidoItemContract.PedidoItemPresenter<V> {

    private Pedido pedido;

    private PedidoContract.PedidoItemContract.PedidoItemView view;

    protected ArrayList<PedidoProduto> produtos;

    public DetalhesPedidoPresenter(DetalhesPedidoActivity activity,
                                   PedidoContract.PedidoItemContract.PedidoItemView view) {

        this.view = view;

        // Parcels.unwrap reverses the Parceler wrapper stored in the extra, so the activity must
        // have been started with a wrapped Pedido under this key.
        pedido = Parcels.unwrap(activity.getIntent().getParcelableExtra("pedido"));
    }

    @Override
    public final void carregarProdutos() {

        PedidoProdutoMapper pedidoProdutoMapper = new PedidoProdutoMapper();

        // The same master-key id is matched against both idPedido and idPedidoMasterKey, so rows
        // linked through either column are loaded.
        Integer idPedido = pedido.getIdMasterKey();

        produtos = new ArrayList<>(pedidoProdutoMapper.queryList(
                "SELECT * FROM pedidoProdutos WHERE idPedido = " + idPedido + " OR idPedidoMasterKey = " + idPedido));

        if (produtos != null) {
            view.carregarItens();
        }
    }

    /* Info. sobre o pedido */
    @Override
    public final Double getDesconto() {
        return pedido.getDesconto();
    }

    @Override
    public final Double getValorTotal() {
        return pedido.getValorTotal();
    }

    @Override
    public final String getNomeCliente() {
        return pedido.getNomeCliente();
    }

    @Override
    public final String getPrevisaoEntregaCurta() {
        // A non-empty value keeps only its first 10 characters, which requires it to be at least
        // that long or substring throws; an empty value gives an empty string.
        return !pedido.getPrevisaoEntrega().isEmpty() ?
                pedido.getPrevisaoEntrega().substring(0, 10) : "";
    }

    @Override
    public final ArrayList<PedidoProduto> getProdutos() {
        return produtos;
    }

    @Override
    public final String getNomeTransportadora() {

        // The carrier is looked up again on every call rather than cached; when none is found,
        // "n/d" is shown instead of a name.
        Transportadora transportadora = (Transportadora) new TransportadoraMapper()
                .findById(pedido.getIdTransportadora());

        return transportadora != null ?
                transportadora.getNome() : "n/d";
    }

    @Override
    public final String getNomeFormaPagamento() {

        // Same pattern as the carrier: a fresh lookup on each call, with "n/d" when the payment
        // method is not found.
        FormaPagamento formaPagamento =
                new FormaPagamentoDao()
                        .findById(pedido.getIdFormaPagamento());

        return formaPagamento != null ?
                formaPagamento.getNome() : "n/d";
    }
}
