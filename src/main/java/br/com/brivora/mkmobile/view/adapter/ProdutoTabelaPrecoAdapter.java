package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoProdutoMapper;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.vo.LancamentoVO;
import br.com.brivora.mkmobile.util.PrecoUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.util.StringUtils;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador dos itens de lista de preços por produto
 */
public final class ProdutoTabelaPrecoAdapter extends BaseItemAdapter {

    /**
     * Construtor da classe
     * @param context activity que está sendo mostrada em tela
     * @param list lista de itens
     */
    public ProdutoTabelaPrecoAdapter(Context context, ArrayList<LancamentoVO> list, Produto produto) {
        // produto must not be null, because bindItem reads its embalagem weight for every row.
        super(context, list);
        this.produto   = produto;
        this.context   = context;
        this.items     = list;
    }

    /**
     * Ajusta o layout de um item da lista
     * @param holder item da lista
     * @param has objeto cujo dados serão mostrados no layout
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela has) {
        final LancamentoVO item = (LancamentoVO) has;

        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        // Data
        itemHolder.nome.setText(item.nomeTabela);

        // Hidden first on every bind because holders are recycled. Without this a row could keep
        // the commission of an earlier item.
        itemHolder.comissao.setVisibility(View.GONE);

        // Preço pela UN e, se o produto tiver peso de embalagem, também pela embalagem
        String info = StringUtils.formatDecimal(item.valorUnitario, 3);
        String pesoEmb;
        // The null check runs first so a null boxed weight is never unboxed. With valor 2.5 and
        // weight 12 the text shows 2.5 per UN and 30 per Emb., both with 3 decimals.
        if(produto.getPesoEmbalagem() != null && produto.getPesoEmbalagem() > 0) {
            info += " (UN) | ";
            pesoEmb = StringUtils.formatDecimal(item.valorUnitario * produto.getPesoEmbalagem(), 3);
            info += pesoEmb + " (Emb.)";
        }

        // Comissão
        if (Session.getParametrosEspecificos().getLocalComissao() != null
                && Session.getParametrosEspecificos().getLocalComissao().equals("Tabela") && item.percentualComissao != null) {
            // Shown only when the parameter is exactly "Tabela" (case matters) and
            // item.percentualComissao is set. It is printed as the percentage.
            itemHolder.comissao.setVisibility(View.VISIBLE);
            itemHolder.comissao.setText("Comissão " + item.percentualComissao + "%");
        }

        // Preço atual
        if (item.idTabelaPreco != 0) {
            // A non-zero codigo replaces the UN/Emb. text built above with the current price found
            // from item.codigo and item.status. The lookup runs on every bind, including recycled
            // rows.
            TabelaPrecoProdutoMapper tabelaPrecoProdutoMapper = new TabelaPrecoProdutoMapper();
            itemHolder.info.setText(StringUtils.formatDecimal(PrecoUtil.getPrecoAtual(tabelaPrecoProdutoMapper.findByTabelaAndProduto(item.idTabelaPreco, item.idProduto)), 3));
        } else {
            itemHolder.info.setText(info);
        }
    }

    /**
     * Cria uma instancia de item do adaptador
     * @param parent parent item
     * @return um objeto que guarda a view de forma a melhorar a reciclagem da lista
     */
    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_tabelas_preco_produto, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Retorna a quantidade total de itens na lista
     * @return qunatidade itens na lista
     */
    @Override
    public int getItemCount() {
        // This is the same list handed to the base adapter in the constructor.
        return items.size();
    }

    /**
     * Retorna um item da lista pela posição
     * @param position posição do item na liste
     * @return item do tipo {@link LancamentoVO}
     */
    @Override
    public HasTabela getItem(int position) {
        return items.get(position);
    }

    /**
     * Classe que contém o layout de cada item
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nome;
        TextView info;
        TextView comissao;

        /**
         * Construtor da classe
         * @param itemView item a ser construído
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            nome     = itemView.findViewById(R.id.nome);
            info     = itemView.findViewById(R.id.info);
            comissao = itemView.findViewById(R.id.comissao);
            itemView.setOnClickListener(this);
        }

        /**
         * Cliques nos itens não são tratados
         * @param v obejto selecionado
         */
        @Override
        public void onClick(View v) {
        }

    }

    // ATRIBUTOS
    private Context context;
    private List<LancamentoVO> items;
    private Produto produto;

}
