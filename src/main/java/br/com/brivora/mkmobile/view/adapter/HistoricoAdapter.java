/*
 * Shows a customer's purchase history for one product, one SaldoVO per row, with date, quantity,
 * average unit price and transfer quantity. SelecaoProdutosAdapter fills the list from its history
 * query and nests this adapter inside each product row.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.ui.BaseRecyclerAdapter;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.vo.SaldoVO;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

public final class HistoricoAdapter extends BaseRecyclerAdapter {

    public HistoricoAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selecao_produtos_historico, parent, false);
        return new HistoricoAdapter.HistoricoViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder1, Object object) {
        // Items must be SaldoVO instances, or this cast throws.
        SaldoVO obj = (SaldoVO) object;
        HistoricoAdapter.HistoricoViewHolder holder = (HistoricoAdapter.HistoricoViewHolder) holder1;

        String dataStr = obj.data;
        // Rearranges a value that starts with a "yyyy-MM-dd" prefix into "dd/MM/yyyy" by fixed
        // character positions. data needs at least ten characters or substring throws, and
        // anything after the tenth character, such as a time part, is dropped.
        String dateFormatted = dataStr.substring(8,10) + "/" + dataStr.substring(5,7) + "/" + dataStr.substring(0,4);
        holder.dataText.setText(dateFormatted);
        holder.quantidadeText.setText(StringUtils.formatDecimal(obj.quantidade, 2));
        holder.valorUnitarioText.setText(StringUtils.formatDecimal(obj.valorUnitario, 2));
        // quantidadeTroca is the quantity from transfer orders, which the history query keeps
        // apart from the normal quantity.
        holder.quantidadeTrocaText.setText(StringUtils.formatDecimal(obj.quantidadeTroca, 2));
    }

    final class HistoricoViewHolder extends RecyclerView.ViewHolder {
        TextView dataText;
        TextView quantidadeText;
        TextView valorUnitarioText;
        TextView quantidadeTrocaText;

        public HistoricoViewHolder(View itemView) {
            super(itemView);
            dataText = itemView.findViewById(R.id.tvData);
            quantidadeText = itemView.findViewById(R.id.tvQuantidade);
            valorUnitarioText = itemView.findViewById(R.id.tvValorUnitario);
            quantidadeTrocaText = itemView.findViewById(R.id.tvQuantidadeTroca);
        }
    }
}
