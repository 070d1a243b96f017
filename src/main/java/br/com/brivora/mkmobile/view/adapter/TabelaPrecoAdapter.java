package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador dos itens de lista de tabelas de preço
 */
public final class TabelaPrecoAdapter extends BaseItemAdapter {

    /**
     * Construtor da classe
     * @param context activity que está sendo mostrada em tela
     * @param list lista de tabelas de preço
     */
    public TabelaPrecoAdapter(Context context, ArrayList list) {
        // The raw list is stored unchecked as List<PriceTable>. bindItem casts each item, so any other
        // type fails there.
        super(context, list);
        this.context  = context;
        this.tabelas  = list;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela has) {
        // Only the table name is shown. A null name leaves the row blank.
        final PriceTable tabela = (PriceTable) has;
        ((TabelaHolder) holder).tabelaPreco.setText(tabela.name);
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
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies its layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_tabelas_preco, parent, false);
        return new TabelaHolder(v);
    }

    /**
     * Retorna a quantidade total de itens na lista
     * @return qunatidade itens na lista
     */
    @Override
    public int getItemCount() {
        return tabelas.size();
    }

    @Override
    public HasTabela getItem(int position) {
        // Positions index tabelas directly. One outside the list throws IndexOutOfBoundsException.
        return tabelas.get(position);
    }

    /**
     * Classe que contém o layout de cada item
     */
    final class TabelaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tabelaPreco;

        /**
         * Construtor da classe
         * @param itemView item a ser construído
         */
        TabelaHolder(View itemView) {
            super(itemView);
            tabelaPreco = itemView.findViewById(R.id.tabelaPreco);
            itemView.setOnClickListener(this);
        }

        /**
         * Método que captura o clique num item
         * @param v obejto selecionado
         */
        @Override
        public void onClick(View v) {
            // Clicks are dropped until the screen assigns the public onItemClickListener field.
            if ( onItemClickListener != null ) {
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    // ATRIBUTOS
    private Context context;
    public OnItemClickListener onItemClickListener;
    public List<PriceTable> tabelas;

}
