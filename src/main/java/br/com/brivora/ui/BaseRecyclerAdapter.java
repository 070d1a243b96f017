/*
 * RecyclerView adapter that hands view creation and binding to subclasses and ignores view types,
 * so every row uses the same kind of holder.
 */
package br.com.brivora.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    public List<T> items;
    public ItemListener listener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item);
    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are read live from the public list, so the list and the item count stay in step,
        // but any change to the list needs a notify call before the view refreshes.
        bindItem(holder, items.get(position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface ItemListener<T> {
    }
}
