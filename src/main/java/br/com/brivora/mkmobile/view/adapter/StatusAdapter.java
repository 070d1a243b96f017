package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador dos itens de lista de status
 */
public final class StatusAdapter extends BaseItemAdapter {

    /**
     * Construtor da classe
     * @param context activity que está sendo mostrada em tela
     * @param list lista de status
     */
    public StatusAdapter(Context context, ArrayList list) {
        // The same list goes to the base adapter and to statuses, so both see the same items. The
        // raw ArrayList is not checked, so every element must be a Status.
        super(context, list);
        this.context = context;
        this.statuses = list;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela has) {
        // Throws ClassCastException if an item that is not a Status reaches this adapter.
        final Status status = (Status) has;
        ((StatusHolder) holder).descricao.setText(status.getDescricao());
    }

    /**
     * Interface de detecção de cliques num item
     */
    public interface OnItemClickListener {
        /**
         * Método de implementação de cliques num item
         * @param view objeto selecionado
         * @param position posição do item
         */
        void onItemClick(View view, int position);
    }

    /**
     * Cria uma instancia de item do adaptador
     * @param parent parent item
     * @return um objeto que guarda a view de forma a melhorar a reciclagem da lista
     */
    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching it to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        return new StatusHolder(v);
    }

    /**
     * Classe que contém o layout de cada item
     */
    final class StatusHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView descricao;

        /**
         * Construtor da classe
         * @param itemView item a ser construído
         */
        StatusHolder(View itemView) {
            super(itemView);
            descricao = itemView.findViewById(R.id.status);
            itemView.setOnClickListener(this);
        }

        /**
         * Método que captura o clique num item
         * @param v obejto selecionado
         */
        @Override
        public void onClick(View v) {
            // Clicks are ignored while onItemClickListener is null. It is a public field that the
            // owning screen sets after construction.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    // ATRIBUTOS
    private Context context;
    public OnItemClickListener onItemClickListener;
    public List<Status> statuses;

}
