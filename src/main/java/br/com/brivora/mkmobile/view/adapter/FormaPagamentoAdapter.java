/*
 * Lists payment methods by name and reports row taps through a public listener field that the
 * owner sets. Each view holder is its own row's click handler. It passes the tapped view and its
 * current adapter position to the listener, and ignores the tap while the listener is null.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.view.cadastros.FormaPagamentoActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

public final class FormaPagamentoAdapter extends BaseItemAdapter {

    /**
     * This is the list given at construction; setItems on the base class replaces only the items
     * field.
     */
    public List<FormaPagamento> formas;
    public OnItemClickListener listener;

    /**
     * The casts assume FormaPagamento items and holders made by createItemHolder.
     */
    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, HasTabela item) {
        final FormaPagamento forma = (FormaPagamento) item;
        FormaPagamentoViewHolder vendedorViewHolder = (FormaPagamentoViewHolder) holder;
        vendedorViewHolder.nameView.setText(forma.getNome());
    }

    public FormaPagamentoAdapter(FormaPagamentoActivity context2, ArrayList<FormaPagamento> itens) {
        super(context2, itens);
        formas = itens;
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_forma_pagamento, parent, false);
        return new FormaPagamentoViewHolder(v);
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    final class FormaPagamentoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;

        FormaPagamentoViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.formaPagamento);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap before the owner sets a listener is ignored.
            if (listener != null) {
                // The position is read at click time, so it reflects any moves since binding. It
                // is RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
