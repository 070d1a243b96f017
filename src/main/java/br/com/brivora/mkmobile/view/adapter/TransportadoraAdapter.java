package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador dos itens de lista de transportadoras
 */
public final class TransportadoraAdapter extends BaseItemAdapter {

    /**
     * Construtor da classe
     * @param context activity que está sendo mostrada em tela
     * @param list lista de transportadoras
     */
    public TransportadoraAdapter(Context context, ArrayList list) {
        // The raw list is stored unchecked as List<Transportadora>. An element of another type
        // fails when it is read or bound.
        super(context, list);
        this.context          = context;
        this.transportadoras  = list;
    }

    /**
     * Retorna um item da lista pela posição
     * @param position posição do item na liste
     * @return objeto do tipo {@link Transportadora}
     */
    public Transportadora getTransportadora(int position) {
        // Throws IndexOutOfBoundsException for a position outside transportadoras.
        return transportadoras.get(position);
    }

    @Override
    public HasTabela getItem(int position) {
        // The base adapter reads items through getTransportadora, so both views of the data come
        // from the same list.
        return getTransportadora(position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela has) {
        // A cast failure here means the list holds something other than Transportadora.
        final Transportadora transportadora = (Transportadora) has;
        ((TransportadoraHolder) holder).transportadora.setText(transportadora.getNome());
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
        // attachToRoot is false because the RecyclerView attaches the row itself. parent only
        // supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_transportadoras, parent, false);
        return new TransportadoraHolder(v);
    }

    /**
     * Retorna a quantidade total de itens na lista
     * @return qunatidade itens na lista
     */
    @Override
    public int getItemCount() {
        return transportadoras.size();
    }

    /**
     * Classe que contém o layout de cada item
     */
    final class TransportadoraHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView transportadora;

        /**
         * Construtor da classe
         * @param itemView item a ser construído
         */
        TransportadoraHolder(View itemView) {
            super(itemView);
            transportadora = itemView.findViewById(R.id.transportadora);
            itemView.setOnClickListener(this);
        }

        /**
         * Método que captura o clique num item
         * @param v obejto selecionado
         */
        @Override
        public void onClick(View v) {
            // Nothing happens on click while clickListener is null. The owning screen must set this
            // public field after creating the adapter.
            if ( clickListener != null ) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    // ATRIBUTOS
    private Context context;
    public OnItemClickListener clickListener;
    public List<Transportadora> transportadoras;

}
