/*
 * Lists the products of an order, one row each with code, description, quantity, unit value and
 * total. A row's background shows whether its index is set in the public selection array, which
 * callers maintain. Clicks and long clicks are forwarded with the row's adapter position to
 * optional listeners. The list passed to the constructor is also kept in pedidoProdutos.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class PedidoProdutoAdapter extends BaseItemAdapter {
    private Context adapterContext;

    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    /**
     * Refers to the list passed to the constructor, not a new list.
     */
    public ArrayList<PedidoProduto> pedidoProdutos;

    /**
     * Maps an item index to its selected state; indexes never set read as false. It is keyed by
     * index, so callers must update it when items move or are removed.
     */
    public SparseBooleanArray selection;

    class PedidoProdutoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView codigoView;
        TextView descricaoView;
        TextView quantidadeView;
        TextView valorUnitarioView;
        TextView valorTotalView;

        PedidoProdutoViewHolder(View itemView) {
            super(itemView);

            codigoView = itemView.findViewById(R.id.tvCodPedProduto);
            descricaoView = itemView.findViewById(R.id.tvDescPedProduto);
            quantidadeView = itemView.findViewById(R.id.tvQtdPedProduto);
            valorUnitarioView = itemView.findViewById(R.id.tvUnitPedProduto);
            valorTotalView = itemView.findViewById(R.id.tvValorPedProduto);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a layout is
            // pending, and the listener receives that value unchanged.
            if (clickListener != null) clickListener.onItemClick(v, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) longClickListener.OnLongClick(v, getAdapterPosition());
            // Returning true consumes the long press, so a normal click is not also delivered.
            return true;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(adapterContext).inflate(R.layout.item_pedido_produto, parent, false);

        return new PedidoProdutoViewHolder(itemView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela model) {
        PedidoProduto pedidoProduto = (PedidoProduto) model;
        PedidoProdutoViewHolder itemHolder = (PedidoProdutoViewHolder) holder;

        // Finds the index by reference identity (==), not equals, so two equal but distinct items
        // keep separate selection states. If the item is not found, index stays -1 and the row
        // gets no highlight. Example: the item at index 2 with selection.get(2) true gets
        // selectedItemColor.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == pedidoProduto) {
                index = i;
                break;
            }
        }
        // Color 0 is fully transparent, which clears a highlight left on a recycled row.
        itemHolder.itemView.setBackgroundColor(index >= 0 && selection.get(index) ? adapterContext.getResources().getColor(R.color.selectedItemColor) : 0);

        itemHolder.codigoView.setText(String.valueOf(pedidoProduto.getIdProduto()));
        // The description must be non-null; an empty one shows "n/d".
        itemHolder.descricaoView.setText(!pedidoProduto.getDescricao().isEmpty() ? pedidoProduto.getDescricao() : "n/d");
        // Quantity and unit value use three decimals and the total uses two, so 2.5 shows as
        // "2.500". The decimal separator follows the default locale, which is why the lint warning
        // is suppressed.
        itemHolder.quantidadeView.setText(String.format("%.3f", pedidoProduto.getQuantidade()));
        itemHolder.valorUnitarioView.setText(String.format("%.3f", pedidoProduto.getValorUnitario()));
        itemHolder.valorTotalView.setText(String.format("%.2f", pedidoProduto.getValorTotal()));
    }

    public PedidoProdutoAdapter(Context context, ArrayList items) {
        super(context, items);

        // Kept for createItemHolder, which inflates rows with this context.
        this.adapterContext = context;
        this.pedidoProdutos = items;
        this.selection = new SparseBooleanArray();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        public void OnLongClick(View view, int position);
    }
}
