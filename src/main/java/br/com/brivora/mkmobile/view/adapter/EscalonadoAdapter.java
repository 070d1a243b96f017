/*
 * Renders a tiered-price table in which each item is a ContentValues row holding a quantity, a
 * percentage discount, a fixed discount and a resulting unit price, and bindItem formats these
 * into three text columns. SelecaoProdutosAdapter builds the rows with the same PRODESC_ keys, so
 * renaming a key in one place means renaming it in the other.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.ui.BaseRecyclerAdapter;
import br.com.brivora.util.DoubleUtils;
import br.com.brivora.util.StringUtils;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

/**
 * Hooks into BaseRecyclerAdapter through the createViewHolder and bindItem overrides. bindItem
 * casts every item to ContentValues, so the list must hold nothing else.
 */
public final class EscalonadoAdapter extends BaseRecyclerAdapter {

    public EscalonadoAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false leaves the RecyclerView to attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selecao_produtos_escalonado, parent, false);
        return new EscalonadoAdapter.EscalonadoViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder1, Object object) {
        ContentValues obj = (ContentValues) object;
        EscalonadoAdapter.EscalonadoViewHolder holder = (EscalonadoAdapter.EscalonadoViewHolder) holder1;

        // Every column uses two decimals. The quantity has no suffix, while the discount column
        // below gets " %" or an "R$ " prefix depending on which discount is positive.
        holder.quantidadeText.setText(StringUtils.formatDecimal(obj.getAsDouble("PRODESC_QUANTIDADE"), 2));
        // A positive percentage takes precedence over a fixed amount. When neither is positive,
        // descontoText is cleared.
        if (DoubleUtils.isPositive(obj.getAsDouble("PRODESC_PERCDESC"))) {
            holder.descontoText.setText(StringUtils.formatDecimal(obj.getAsDouble("PRODESC_PERCDESC"), 2) + " %");
        } else if (DoubleUtils.isPositive(obj.getAsDouble("PRODESC_VALORDESC"))) {
            holder.descontoText.setText("R$ " + StringUtils.formatDecimal(obj.getAsDouble("PRODESC_VALORDESC"), 2));
        } else {
            holder.descontoText.setText("");
        }

        holder.valorUnitarioText.setText(StringUtils.formatDecimal(obj.getAsDouble("PRODESC_VALORUNITARIOREAL"), 2));
    }

    final class EscalonadoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView quantidadeText;
        TextView descontoText;
        TextView valorUnitarioText;

        public EscalonadoViewHolder(View itemView) {
            super(itemView);
            quantidadeText = itemView.findViewById(R.id.tvQuantidade);
            descontoText = itemView.findViewById(R.id.tvDesconto);
            valorUnitarioText = itemView.findViewById(R.id.tvValorUnitarioReal);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                items.get(getAdapterPosition());
            }
        }
    }
}
