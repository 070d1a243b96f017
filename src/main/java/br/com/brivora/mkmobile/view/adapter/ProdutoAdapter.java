/*
 * Lists products by id and description, with an optional image area. When a holder is created, it
 * asks ImagemProdutoDao whether any product image exists at all; if none does, the holder's image
 * area is hidden and bindItem skips image work for it. Otherwise bindItem checks that the
 * product's image record exists before loading it through ImageUtil, and falls back to a
 * placeholder. Clicks on the row or on the image go to the optional listener.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.dao.ImagemProdutoDao;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.util.ImageUtil;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class ProdutoAdapter extends BaseItemAdapter {
    private Context adapterContext;
    /**
     * Reused for the image record check on each bind.
     */
    private ImagemProdutoDao imagemRepository;

    public ProdutoItemClickListener onItemClickListener;

    public interface ProdutoItemClickListener {
        void onItemClick(View view, int position);
    }

    class ProdutoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView idProdutoView;
        TextView descricaoView;
        LinearLayout imagemLayout;
        ImageView imagemView;

        ProdutoViewHolder(View itemView) {
            super(itemView);

            idProdutoView = itemView.findViewById(R.id.idProduto);
            descricaoView = itemView.findViewById(R.id.descricao);
            imagemLayout = itemView.findViewById(R.id.laImage);
            imagemView = itemView.findViewById(R.id.image);

            // Sem nenhuma imagem cadastrada a area da imagem fica oculta
            if (new ImagemProdutoDao().findAny() == null)
                imagemLayout.setVisibility(View.GONE);
            else
                imagemView.setOnClickListener(this);

            // The row and the image share one handler and send the same position; the clicked view
            // passed along tells them apart.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(adapterContext).inflate(R.layout.item_produtos, parent, false);

        return new ProdutoViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela model) {
        Produto produto = (Produto) model;
        ProdutoViewHolder itemHolder = (ProdutoViewHolder) holder;

        itemHolder.idProdutoView.setText(String.valueOf(produto.getId()));
        itemHolder.descricaoView.setText(produto.getDescricao());
        // The visibility set when the holder was created acts as the flag, so a holder with a
        // hidden area never shows an image.
        if (itemHolder.imagemLayout.getVisibility() != View.GONE) {
            // An image needs both an id and an existing record; for example, idImagem 7 with no
            // record shows ic_no_image. The id is narrowed with intValue for the lookup.
            if (produto.getIdImagem() != null) {
                if (imagemRepository.findById(produto.getIdImagem().intValue()) != null) {
                    ImageUtil.loadProductImage(adapterContext, produto, itemHolder.imagemView);
                } else {
                    // The placeholder also replaces any image left from the row's previous
                    // product.
                    itemHolder.imagemView.setImageResource(R.drawable.ic_no_image);
                }
            } else
                itemHolder.imagemView.setImageResource(R.drawable.ic_no_image);
        }
    }

    public ProdutoAdapter(Context context, ArrayList<Produto> itens) {
        super(context, itens);

        this.adapterContext = context;
        // One DAO instance is shared by all binds; each holder creates its own for the existence
        // check.
        this.imagemRepository = new ImagemProdutoDao();
    }
}
