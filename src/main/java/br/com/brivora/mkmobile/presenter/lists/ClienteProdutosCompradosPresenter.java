/*
 * Lists what the client from the activity intent's "cliente" extra has bought. Each
 * getProdutosComprados call runs a raw SQL query and returns the ResumoVO rows that PedidoItemDao
 * builds from it.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.PedidoContracts;
import br.com.brivora.mkmobile.model.dao.PedidoItemDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.vo.ResumoVO;
import br.com.brivora.mkmobile.view.cadastros.MovimentacaoClienteFragment;

import org.parceler.Parcels;

import java.util.ArrayList;

public final class ClienteProdutosCompradosPresenter<V> implements PedidoContracts.ClienteListContract.MovimentacaoPresenter<V> {
    private Cliente cliente;

    public ClienteProdutosCompradosPresenter(MovimentacaoClienteFragment movimentacaoClienteFragment) {
        this.cliente = Parcels.unwrap(movimentacaoClienteFragment.getActivity().getIntent().getParcelableExtra("cliente"));
    }

    @Override
    public final ArrayList<ResumoVO> getProdutosComprados() {
        PedidoItemDao pedidoItemDao = new PedidoItemDao();
        // Joins orders to their items for this client's local id and keeps only orders with
        // idMasterKey above 1. Grouping by product leaves one row per product, ordered by order
        // date, newest first.
        StringBuilder sql = new StringBuilder("select pp.*, pd.data from pedidos as pd, pedidoProdutos as pp where pd.id = pp.idPedido and pd.idMasterKey > 1 and pd.idCliente = ");
        sql.append(this.cliente.getId());
        sql.append(" group by pp.idProduto order by pd.data desc");
        return new ArrayList<>(pedidoItemDao.queryList(sql.toString()));
    }
}
