/*
 * Shows a product's size and colour grid, one row per cell with its stock balance and an editable
 * ordered quantity. Each holder remembers the value object it last bound in gradeItem. A text
 * change writes the parsed quantity into that object, then sums quantities over all items and
 * passes the total to quantityListener. Because the sum runs over the whole list, the listener
 * always gets the order's total, not the single cell's value.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.util.DocumentUtils;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.vo.PedidoProdutoGradeVO;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class PedidoProdutoGradeAdapter extends BaseItemAdapter {
    /**
     * Optional; receives the sum of every item's quantidadePedido after each text change.
     */
    public OnQuantidadeChangeListener quantityListener;

    class GradeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The value object currently bound to this row; null until the first bind, then replaced
         * each time the holder is rebound.
         */
        PedidoProdutoGradeVO gradeItem;
        TextView tamanhoView, corView, saldoView;
        EditText quantidadeEdit;

        GradeViewHolder(View itemView) {
            super(itemView);

            tamanhoView = itemView.findViewById(R.id.tvTamanho);
            corView = itemView.findViewById(R.id.tvCor);
            saldoView = itemView.findViewById(R.id.tvSaldo);

            quantidadeEdit = itemView.findViewById(R.id.edtQuantidade);
            quantidadeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // This also fires when bindItem calls setText, so each bind writes the
                    // shown value back into the item and notifies the listener.
                    if (gradeItem != null) {
                        // Stores the field's parsed value into the bound object, so the model
                        // stays current without a save step.
                        gradeItem.setQuantidadePedido(DocumentUtils.getDouble(quantidadeEdit));
                    }

                    if (quantityListener != null && items != null) {
                        Double quantidadeTotal = 0d;

                        // Every item is taken to be a PedidoProdutoGradeVO, and each quantity is
                        // unboxed, so none may be null when the sum runs. Example: quantities 2, 0
                        // and 1.5 report 3.5.
                        for (PedidoProdutoGradeVO item : (ArrayList<PedidoProdutoGradeVO>) items) {
                            quantidadeTotal += item.getQuantidadePedido();
                        }

                        quantityListener.onQuantidadeChanged(quantidadeTotal);
                    }

                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // Uses the context field inherited from the base adapter.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pedido_produto_grade, parent, false);

        return new GradeViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela model) {

        PedidoProdutoGradeVO gradeVO = (PedidoProdutoGradeVO) model;
        GradeViewHolder gradeViewHolder = (GradeViewHolder) holder;

        // Must be assigned before setText, because the watcher that setText triggers writes into
        // gradeItem; if the order were reversed, the previous item would receive this row's value.
        gradeViewHolder.gradeItem = gradeVO;

        gradeViewHolder.tamanhoView.setText(gradeVO.getNomeTamanho());
        gradeViewHolder.corView.setText(gradeVO.getNomeCor());
        // The stock balance always shows two decimals.
        gradeViewHolder.saldoView.setText(StringUtils.formatDecimal(gradeVO.getEstoqueAtual(), 2));

        // A null or zero quantity shows an empty field. A whole number drops its decimals, so 3.0
        // shows "3", while 2.5 goes through String.valueOf and shows "2.5".
        if (gradeVO.getQuantidadePedido() != null && gradeVO.getQuantidadePedido() != 0) {
            if (gradeVO.getQuantidadePedido().intValue() == gradeVO.getQuantidadePedido())
                gradeViewHolder.quantidadeEdit.setText(StringUtils.formatDecimal(gradeVO.getQuantidadePedido(), 0));
            else
                gradeViewHolder.quantidadeEdit.setText(String.valueOf(gradeVO.getQuantidadePedido()));
        } else {
            // Clearing is needed so a recycled row does not keep the previous item's quantity.
            gradeViewHolder.quantidadeEdit.setText("");
        }
    }

    public PedidoProdutoGradeAdapter(Context context, ArrayList<PedidoProdutoGradeVO> itens) {
        super(context, itens);
    }

    public interface OnQuantidadeChangeListener {
        public void onQuantidadeChanged(Double quantidade);
    }
}
