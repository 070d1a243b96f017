/*
 * Shows a product's tiered prices, one row per PrecoEscalonado with its quantity, discount
 * percentage and discount value. The base adapter calls createItemHolder to inflate a row and
 * bindItem to fill it from the public fields of each item. Each row registers a click handler
 * whose body is empty.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class ProdutoPrecoAdapter extends BaseItemAdapter {
    private Context adapterContext;

    class ProdutoPrecoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView quantidadeView;
        TextView percentualView;
        TextView descontoView;

        ProdutoPrecoViewHolder(View itemView) {
            super(itemView);

            quantidadeView = itemView.findViewById(R.id.quantidade);
            percentualView = itemView.findViewById(R.id.percentualDesconto);
            descontoView = itemView.findViewById(R.id.descontoTotal);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // Inflates with the context kept by the constructor; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(adapterContext).inflate(R.layout.item_produto_preco, parent, false);

        return new ProdutoPrecoViewHolder(itemView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela model) {
        // Every item must be a PrecoEscalonado, or the cast throws.
        PrecoEscalonado item = (PrecoEscalonado) model;
        ProdutoPrecoViewHolder itemHolder = (ProdutoPrecoViewHolder) holder;

        // All three values are formatted to two decimals by StringUtils.formatDecimal, so a tier's
        // quantity, percentage and value read alike.
        itemHolder.quantidadeView.setText(StringUtils.formatDecimal(item.quantidade, 2));
        itemHolder.percentualView.setText(StringUtils.formatDecimal(item.percentualDesconto, 2));
        itemHolder.descontoView.setText(StringUtils.formatDecimal(item.valorDesconto, 2));
    }

    public ProdutoPrecoAdapter(Context context, ArrayList<PrecoEscalonado> itens) {
        super(context, itens);

        // Kept because createItemHolder inflates rows with it.
        this.adapterContext = context;
    }
}
