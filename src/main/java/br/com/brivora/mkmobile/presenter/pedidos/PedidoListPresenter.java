/*
 * Backs the order list screen. loadPedidos builds an SQL query from a sync-state filter, the
 * selected customer and an optional date range, keeps the result in pedidos and reports the summed
 * weight and value to the view. setCliente narrows later loads to one customer and updates the
 * displayed name. excluirSelecionados deletes the orders checked in the adapter and reverses their
 * flex and stock effects. It treats adapter positions as indexes into pedidos, so both must list
 * the same orders in the same order.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.util.SparseBooleanArray;

import br.com.brivora.mkmobile.presenter.pedido.PedidoContract;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.FlexUtil;
import br.com.brivora.mkmobile.util.StockUpdater;
import br.com.brivora.mkmobile.view.adapter.PedidosAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PedidoListPresenter <V extends PedidoContract.PedidoListagem.PedidoListagemView>
        extends BasePresenter<V>
        implements PedidoContract.PedidoListagem.PedidoListagemPresenter<V> {

    private PedidoContract.PedidoListagem.PedidoListagemView view;

    /**
     * Customer filter for loadPedidos; null means orders of every customer are listed.
     */
    private Cliente cliente;

    /**
     * Current order, set from outside through setPedido; isSincronizado dereferences it, so it
     * must be set before that call.
     */
    private Pedido pedido;

    private ArrayList<Pedido> pedidos;

    public PedidoListPresenter(PedidoContract.PedidoListagem.PedidoListagemView view) {

        this.view = view;
    }

    @Override
    public final void atualizarNomeCliente() {

        if (cliente != null) {
            view.setClienteNome(cliente.getNome());
        }
    }

    @Override
    public final Pedido getPedido() {
        return pedido;
    }

    @Override
    public final void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    @Override
    public final  ArrayList<Pedido> getPedidos() {
        return pedidos;
    }

    @Override
    public final boolean isSincronizado() {
        // True exactly when the order's sincronizado value is 0.
        return pedido.getSincronizado() == 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void excluirSelecionados(PedidosAdapter adapter) {

        /*
         * Do maior para o menor número de índice
         * para excluir da maior para o menor
         */
        SparseBooleanArray ids = adapter.selection;

        // Removing by index from pedidos shifts later elements down, so going from the last
        // selected position to the first keeps lower positions valid: with positions 2 and 5
        // selected, removing 5 first leaves 2 still pointing at the same order.
        for (int i = (ids.size() - 1); i >= 0; i--) {

            Pedido pedido = (Pedido) adapter.getItem(ids.keyAt(i));

            // A SparseBooleanArray can hold positions whose value is false (toggled off); those
            // positions are skipped.
            if (ids.valueAt(i)) {
                // Sums the flex values of the order's items, ignoring null ones (10.0, null and
                // 2.5 give 12.5); the item list is read before the delete and is then reused for
                // the stock update.
                Double valorFlexTotal = 0D;
                PedidoProdutoMapper pedidoProdutoMapper = new PedidoProdutoMapper();
                List<PedidoProduto> listaProdutos = pedidoProdutoMapper.findByPedidoId(pedido.getId());
                for (PedidoProduto _pedidoProduto : listaProdutos) {
                    if (_pedidoProduto.getValorFlex() != null) {
                        valorFlexTotal += _pedidoProduto.getValorFlex();
                    }
                }

                new PedidoMapper().delete(pedido);
                pedidos.remove(ids.keyAt(i));

                FlexUtil.debitTemporaryBalance(valorFlexTotal, (Vendedor) new VendedorDao().findById(pedido.getIdVendedor()));

                StockUpdater.darBaixaLista(listaProdutos, pedido.getIdFilial());
                FlexUtil.updateTemporaryBalances();
            }
        }

        // The count passed here is the size of the selection array, which includes any entries
        // whose value is false.
        view.onPedidosExcluidos(ids.size());

    }

    @Override
    public final void loadPedidos(int filtroSincronizado, String dataInicial, String dataFinal) {

        PedidoMapper pedidoMapper = new PedidoMapper();

        // -1 stands for no customer filter, because only ids of 0 or more add the idCliente
        // clause.
        int idCliente = -1;

        if (cliente != null) {
            idCliente = cliente.getId();
        }

        // "where 1 = 1" lets every later clause start with "and". A filter of 0 adds no sync
        // clause, and a value n above 0 selects sincronizado = n - 1, so 1 selects 0 and 2 selects
        // 1.
        String queryPedidos = "select * from pedidos where 1 = 1 ";
        if (filtroSincronizado > 0) {
            queryPedidos = "select * from pedidos where 1 = 1 and sincronizado = " + (filtroSincronizado - 1) + " ";
        }
        if (idCliente >= 0) {
            queryPedidos += "and idCliente = " + idCliente + " ";
        }
        // aspas simples duplicadas para não encerrar o literal SQL
        if (dataInicial != null && dataFinal != null) {
            // Each given date needs at least 10 characters, or substring throws, and only the
            // first 10 are used. With both bounds or an end bound alone the stored data is also cut
            // to 10 characters. A start bound alone compares the full stored value.
            queryPedidos += "and substr(data,1,10) between '" + dataInicial.substring(0, 10).replace("'", "''") + "' and '" + dataFinal.substring(0, 10).replace("'", "''") + "' ";
        } else if (dataInicial != null) {
            queryPedidos += "and data >= '" + dataInicial.substring(0, 10).replace("'", "''") + "' ";
        } else if (dataFinal != null) {
            queryPedidos += "and substr(data,1,10) <= '" + dataFinal.substring(0, 10).replace("'", "''") + "' ";
        }
        // Sorted by sync state first, then by newest date, then by highest id.
        queryPedidos += "order by sincronizado, data desc, id desc";

        pedidos = new ArrayList<>(pedidoMapper.queryList(queryPedidos));

        if (pedidos != null) {

            // Every order adds its total, but weight is added only when present, so unweighted
            // orders count as zero: totals 100 and 50 with weights 3 and none give a value of 150
            // and a weight of 3.
            Double pesoTotal = 0D, valorTotal = 0D;

            /* if you have weight, get the sum */

            for (Pedido _pedido : pedidos) {

                valorTotal += Double.valueOf(_pedido.getValorTotal());

                if (_pedido.getPesoLiquido() != null) {
                    pesoTotal += Double.valueOf(_pedido.getPesoLiquido());
                }

            }

            view.exibirTotais(pesoTotal, valorTotal);

        }

    }

    @Override
    public final void setCliente(Object cliente) {

        // A non-null argument sets the filter and shows the customer's name; null clears the
        // filter and blanks the name.
        if (cliente != null) {
            this.cliente = (Cliente) cliente;
            view.setClienteNome(this.cliente.getNome());
        } else {
            this.cliente = null;
            view.setClienteNome("");
        }
    }

}
