/*
 * Shows the items of a customer's last order and lets the user pick one to reuse. Binding fills
 * code, description, quantity, unit value and total. A tap loads the full Produto by the item's
 * product id through ProdutoDao. It puts that product, wrapped with Parceler, and the item's price
 * table id into a result Intent under "produto" and "idTabelaPreco", then finishes the host
 * activity with RESULT_OK.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.view.pedidos.ItensUltimoPedidoActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class UltimoPedidoAdapter extends BaseItemAdapter {
    /**
     * Host activity; it also serves as the inflation context, and its adapter field is read on
     * click.
     */
    private ItensUltimoPedidoActivity activity;

    class UltimoPedidoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView codigo, descricao, quantidade, valorUnitario, valorTotal;


        UltimoPedidoViewHolder(View itemView) {
            super(itemView);

            codigo = itemView.findViewById(R.id.tvCodigo);
            descricao = itemView.findViewById(R.id.tvDescPedProduto);
            quantidade = itemView.findViewById(R.id.tvQtdPedProduto);
            valorUnitario = itemView.findViewById(R.id.tvUnitPedProduto);
            valorTotal = itemView.findViewById(R.id.tvValorPedProduto);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Devolve o produto do item escolhido e a tabela de preco para a tela chamadora
            ItensUltimoPedidoActivity ultimoPedidoActivity = UltimoPedidoAdapter.this.activity;
            // getAdapterPosition can return NO_POSITION (-1) while a layout is pending.
            int position = getAdapterPosition();
            Intent intent = new Intent();
            // The item comes from the activity's adapter field, so that field must refer to this
            // adapter.
            PedidoProduto pedidoProduto = (PedidoProduto) ultimoPedidoActivity.adapter.getItem(position);
            // The product id must be non-null, since it is unboxed with intValue for the lookup.
            intent.putExtra("produto", Parcels.wrap((Produto) new ProdutoDao().findById(pedidoProduto.getIdProduto().intValue())));
            // Reads the same item again through a second getItem call at the same position.
            intent.putExtra("idTabelaPreco", ((PedidoProduto) ultimoPedidoActivity.adapter.getItem(position)).getIdTabelaPreco());
            // setResult must come before finish for the calling screen to receive the Intent.
            ultimoPedidoActivity.setResult(Activity.RESULT_OK, intent);
            ultimoPedidoActivity.finish();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_ultimo_pedido, parent, false);

        return new UltimoPedidoViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela model) {
        PedidoProduto pedidoProduto = (PedidoProduto) model;
        UltimoPedidoViewHolder itemHolder = (UltimoPedidoViewHolder) holder;

        itemHolder.codigo.setText(String.valueOf(pedidoProduto.getIdProduto()));
        itemHolder.descricao.setText(pedidoProduto.getDescricao());
        // Quantity and total use two decimals and the unit value uses three.
        itemHolder.quantidade.setText(StringUtils.formatDecimal(pedidoProduto.getQuantidade(), 2));
        itemHolder.valorUnitario.setText(StringUtils.formatDecimal(pedidoProduto.getValorUnitario(), 3));
        itemHolder.valorTotal.setText(StringUtils.formatDecimal(pedidoProduto.getValorTotal(), 2));
    }

    public UltimoPedidoAdapter(ItensUltimoPedidoActivity ultimoPedidoActivity, ArrayList<PedidoProduto> produtos) {
        // The activity serves as the base adapter's context and is also kept for the click handler
        // and inflation.
        super(ultimoPedidoActivity, produtos);

        this.activity = ultimoPedidoActivity;
    }
}
