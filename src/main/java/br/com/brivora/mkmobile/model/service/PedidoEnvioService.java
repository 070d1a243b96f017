/*
 * Sends one locally stored order with its items to the server inside a single database
 * transaction. A copy of the order is adapted for the server, with the customer's server key and
 * merged item discounts, and posted. On success the server's master key is written back to the
 * local order and its items, and the order is flagged as synchronized. An error body is returned
 * as the message, and an empty string means no error was reported.
 */
package br.com.brivora.mkmobile.model.service;

import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.vo.PedidoItensVO;

import java.util.ArrayList;

import retrofit2.Response;

public final class PedidoEnvioService extends SyncService<Pedido> {

    /**
     * Static, so every instance shares the handle last assigned by a constructor.
     */
    private static SQLiteDatabase database;

    public PedidoEnvioService() {
        super(Pedido.class);
        database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();
    }

    public final String enviarPedido(Pedido pedido) throws Exception {
        if (api == null) {
            return "Service is null";
        }

        PedidoMapper pedidoMapper = new PedidoMapper();
        ClienteDao clienteDao = new ClienteDao();

        database.beginTransaction();
        try {

            // Changes for the server go to the clone, so the local order keeps its own delivery
            // date, customer id and master key.
            Pedido pedidoEnvio = pedido.clone();

            String previsaoEntrega = pedido.getPrevisaoEntrega();
            if (previsaoEntrega.length() > 10)
                pedidoEnvio.setPrevisaoEntrega(previsaoEntrega.substring(0, 10));

            Cliente cliente = (Cliente) clienteDao.findById(pedido.getIdCliente());
            // The server identifies the customer by its master key, not by the local id.
            pedidoEnvio.setIdCliente(cliente.getIdMasterKey());
            pedidoEnvio.setIdMasterKey(null);

            PedidoProdutoMapper pedidoProdutoMapper = new PedidoProdutoMapper();

            ArrayList<PedidoProduto> pedidoProdutos = pedidoProdutoMapper.findByPedidoId(pedido.getId());
            ArrayList<PedidoProduto> pedidoProdutosEnvio = new ArrayList<>();

            // The items sent are a separate fetch, so the stored items keep their own discounts.
            for (PedidoProduto pedidoProduto : pedidoProdutoMapper.findByPedidoId(pedido.getId())) {
                pedidoProduto.setValorDesconto(pedidoProduto.getValorDesconto() + (pedidoProduto.getDescontoEscalonado() != null ? pedidoProduto.getDescontoEscalonado() : 0));
                // The percentage is recomputed from the merged discount; for example, discounts of
                // 5 and 5 on 2 units at 50 give 10 * 100 / 100 = 10.
                pedidoProduto.setPercDesconto((pedidoProduto.getValorDesconto() * 100) / (pedidoProduto.getQuantidade() * pedidoProduto.getValorUnitario()));
                pedidoProdutosEnvio.add(pedidoProduto);
            }

            PedidoItensVO pedidoItens = new PedidoItensVO(pedidoEnvio, pedidoProdutosEnvio);

            Response<PedidoItensVO> response = api.postPedido(pedidoItens).execute();

            if (response != null) {

                if (response.body() != null) {
                    PedidoItensVO pedidoItensRetorno = response.body();
                    Pedido pedidoRetorno = pedidoItensRetorno.pedido;

                    pedido.setIdMasterKey(pedidoRetorno.getIdMasterKey());
                    pedido.setSincronizado(1);// Flag Sincronizado
                    pedidoMapper.update(pedido);

                    // Each stored item is linked to the order's server master key.
                    for (PedidoProduto itemRet : pedidoProdutos) {
                        itemRet.setIdPedidoMasterKey(pedidoRetorno.getIdMasterKey());
                        pedidoProdutoMapper.updateWithGrades(itemRet);
                    }

                } else if (response.errorBody() != null) {
                    // Returning here skips setTransactionSuccessful, so the finally block ends the
                    // transaction without committing it.
                    return org.apache.commons.lang3.StringEscapeUtils.unescapeJava(response.errorBody().string());
                }
            }

            // Also reached when the response has neither body nor error body; then nothing was
            // written and the method returns an empty string.
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
        return "";
    }
}
