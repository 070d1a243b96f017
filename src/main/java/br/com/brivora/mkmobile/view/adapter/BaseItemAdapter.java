/*
 * Keeps a list of HasTabela items behind a RecyclerView and leaves row creation and binding to
 * subclasses. onCreateViewHolder always calls createItemHolder. onBindViewHolder takes the item at
 * the bound position and passes it to bindItem. The list can be appended to or swapped out, and
 * each change refreshes every row.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;

import java.util.ArrayList;

public abstract class BaseItemAdapter<T extends HasTabela> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Integer DEFAULT_LIMIT = 50;
    public ArrayList<T> items;
    Context context;

    /**
     * The caller's list object is stored as it is, so later changes the caller makes to it show
     * here until setItems replaces it.
     */
    BaseItemAdapter(Context mContext, ArrayList<T> aItems) {
        context = mContext;
        items = aItems;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    public abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, so this lookup stays inside the
        // list.
        T item = items.get(position);
        bindItem(holder, item);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Insere novos itens a lista.
     */
    public final void addItems(ArrayList<T> aItems) {
        // New items go after the existing ones in their given order, and duplicates are kept.
        items.addAll(aItems);
        notifyDataSetChanged();
    }

    /**
     * Substitui a lista atual por outra.
     */
    public final void setItems(ArrayList<T> aItems) {
        // The adapter takes the new list object itself, and the old one is no longer referenced
        // here.
        items = aItems;
        notifyDataSetChanged();
    }

    /**
     * Retorna o item da list no indice passado
     */
    public T getItem(int position) {
        return items.get(position);
    }
}
