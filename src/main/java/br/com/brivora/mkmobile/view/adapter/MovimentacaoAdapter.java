/*
 * Lists a client's product movements from ResumoVO values, each row giving product id,
 * description, quantity, unit price, total and date. The three amounts are shown with two decimal
 * places through StringUtils.formatDecimal, and the date goes through DataUtil.formatarData. The
 * view holder sets no click handler.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.vo.ResumoVO;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class MovimentacaoAdapter extends BaseItemAdapter {

    private Context context4;

    /**
     * The casts assume ResumoVO items and holders made by createItemHolder; anything else throws
     * ClassCastException.
     */
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, HasTabela item) {
        final ResumoVO movimentacao = (ResumoVO) item;
        final MovimentacaoViewHolder movimentacaoViewHolder = (MovimentacaoViewHolder) holder;

        // setText with a plain int would look it up as a string resource id, so the id is turned
        // into text first.
        movimentacaoViewHolder.codeView.setText(String.valueOf(movimentacao.idProduto));
        movimentacaoViewHolder.descriptionView.setText(movimentacao.descricao);
        // Quantity, unit price and total all use two decimal places.
        movimentacaoViewHolder.quantityView.setText(StringUtils.formatDecimal(movimentacao.quantidade, 2));
        movimentacaoViewHolder.unitPriceView.setText(StringUtils.formatDecimal(movimentacao.valorUnitario, 2));
        movimentacaoViewHolder.totalView.setText(StringUtils.formatDecimal(movimentacao.total, 2));
        // Only the first 10 characters of data are read as the date. A value with a date
        // followed by a time keeps only the date. A null or shorter value throws.
        movimentacaoViewHolder.dateView.setText(DataUtil.formatarData(movimentacao.data.substring(0, 10)));

    }

    /**
     * The context is kept in context4 as well, and createItemHolder inflates with it.
     */
    public MovimentacaoAdapter(Context context4, ArrayList<ResumoVO> itens) {
        super(context4, itens);
        this.context4 = context4;
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context4).inflate(R.layout.item_movimentacao_clientes, parent, false);
        return new MovimentacaoViewHolder(v);
    }

    /**
     * Unlike the other holders here, this one registers no click listener, so rows don't respond
     * to taps.
     */
    final class MovimentacaoViewHolder extends RecyclerView.ViewHolder {

        TextView codeView;
        TextView descriptionView;
        TextView quantityView;
        TextView unitPriceView;
        TextView totalView;
        TextView dateView;

        MovimentacaoViewHolder(View itemView) {
            super(itemView);
            codeView = itemView.findViewById(R.id.tvCodigo);
            descriptionView = itemView.findViewById(R.id.tvDescPedProduto);
            quantityView = itemView.findViewById(R.id.tvQtdPedProduto);
            unitPriceView = itemView.findViewById(R.id.tvUnitPedProduto);
            totalView = itemView.findViewById(R.id.tvValorPedProduto);
            dateView = itemView.findViewById(R.id.tvData);
        }
    }
}
