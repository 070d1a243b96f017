package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador dos itens de lista de vendedores
 */
public final class VendedorSelecaoAdapter extends BaseItemAdapter {

    /**
     * Construtor da classe
     * @param context activity que está sendo mostrada em tela
     * @param list lista de vendedores
     */
    public VendedorSelecaoAdapter(Context context, ArrayList list) {
        // The raw list is kept unchecked as List<Vendedor>. Every element must be a Vendedor, or
        // bindItem's cast fails.
        super(context, list);
        this.context          = context;
        this.vendedores  = list;
    }

    /**
     * Retorna um item da lista pela posição
     * @param position posição do item na liste
     * @return objeto do tipo {@link Vendedor}
     */
    public Vendedor getVendedor(int position) {
        return vendedores.get(position);
    }

    @Override
    public HasTabela getItem(int position) {
        // Goes through getVendedor, so the base adapter and callers read the same vendedores list.
        return getVendedor(position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela has) {
        final Vendedor vendedor = (Vendedor) has;
        VendedorHolder vendedorHolder = (VendedorHolder) holder;

        // Hidden on every bind, so no row in this list ever shows flexLayout, whether new or
        // recycled.
        vendedorHolder.flexLayout.setVisibility(View.GONE);
        vendedorHolder.vendedor.setText(vendedor.getNome());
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
        View v = LayoutInflater.from(context).inflate(R.layout.item_vendedores, parent, false);
        return new VendedorHolder(v);
    }

    /**
     * Retorna a quantidade total de itens na lista
     * @return qunatidade itens na lista
     */
    @Override
    public int getItemCount() {
        return vendedores.size();
    }

    /**
     * Classe que contém o layout de cada item
     */
    final class VendedorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView vendedor;
        LinearLayout flexLayout;

        /**
         * Construtor da classe
         * @param itemView item a ser construído
         */
        VendedorHolder(View itemView) {
            super(itemView);
            vendedor = itemView.findViewById(R.id.tvVendedor);
            // Both ids must exist in item_vendedores, because bindItem uses these views without a null
            // check.
            flexLayout = itemView.findViewById(R.id.llFlex);
            itemView.setOnClickListener(this);
        }

        /**
         * Método que captura o clique num item
         * @param v obejto selecionado
         */
        @Override
        public void onClick(View v) {
            // Clicks are ignored until the screen assigns clickListener. This holder reads the field
            // from the adapter at click time.
            if ( clickListener != null ) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    // ATRIBUTOS
    private Context context;
    public OnItemClickListener clickListener;
    public List<Vendedor> vendedores;

}
