/*
 * Lists products for an order and fills in each row's details lazily. The constructor wraps every
 * Produto in a ProdutoItem. The first getItem or bind of an item runs loadDetalhes, which reads
 * tiered discounts, recent purchase history, whether the product is already in the order, and
 * available stock. Binding then shows the image, the history with averages in a nested
 * HistoricoAdapter, the normal or promotional price block, and the tier table in a nested
 * EscalonadoAdapter. Once carregado is set, details are never reloaded.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.util.ListUtils;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.dao.ImagemProdutoDao;
import br.com.brivora.mkmobile.model.dao.PrecoEscalonadoMapper;
import br.com.brivora.mkmobile.model.dao.SelecaoProdutoVOMapper;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PrecoEscalonado;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.vo.SaldoVO;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.util.ImageUtil;
import br.com.brivora.mkmobile.util.PrecoUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.StockUpdater;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

public final class SelecaoProdutosAdapter extends RecyclerView.Adapter {

    /**
     * The order's items as passed in. They are used both to flag products already in the order and
     * to compute available stock.
     */
    List<PedidoProduto> pedidoProdutos;
    Cliente             cliente;
    Integer             tabelaPrecoId;
    Context             context;
    ImagemProdutoDao    imagemRepository;
    /**
     * One wrapper per product in input order, so positions in this list are the adapter positions.
     */
    private List<ProdutoItem> items = new ArrayList<>();

    public OnProdutoClickListener onItemClickListener;

    public SelecaoProdutosAdapter(Context context, List<Produto> produtos, List<PedidoProduto> pedidoProdutos, Cliente cliente, Integer tabelaPrecoId) {
        this.context = context;
        this.pedidoProdutos = pedidoProdutos;
        this.cliente = cliente;
        this.tabelaPrecoId = tabelaPrecoId;
        this.imagemRepository = new ImagemProdutoDao();
        addProdutos(produtos);
    }

    /**
     * Appends wrappers after the existing items without loading details, so adding products runs
     * no queries.
     */
    public void addProdutos(List<Produto> produtos) {
        for (Produto prod : ListUtils.orEmpty(produtos)) {
            ProdutoItem item = new ProdutoItem(prod);
            items.add(item);
        }
    }

    /**
     * Runs its queries on the calling thread, which is the UI thread when called from
     * onBindViewHolder.
     */
    private void loadDetalhes(ProdutoItem item) {
        Produto produto = item.produto;
        // descontos stays null when the product has no tiered prices for this table, and binding
        // treats null and empty alike.
        if (PrecoUtil.deveEscalonar(produto, tabelaPrecoId)) {
            item.descontos = new PrecoEscalonadoMapper().findByProduto(produto.getId());
        }

        // Without a customer, historico stays null and binding hides the history section.
        if (cliente != null) {
            // For this customer and product, the query takes the three most recent non-transfer
            // order lines by order id and finds the earliest date among them. From that date on,
            // it returns one row per day, newest first, with the average unit price, the transfer
            // ('S') quantity as quantidadeTroca and the normal quantity as quantidade. A null
            // transfer counts as 'N', and lines with quantity zero or below are excluded.
            SelecaoProdutoVOMapper mapper = new SelecaoProdutoVOMapper();
            Integer clienteId = cliente.getId();
            Integer produtoId = produto.getId();

            // @formatter:off
            String querySql = "SELECT pedidoProdutos.idProduto, SUBSTR(pedidos.data,1,10) as data, avg(pedidoProdutos.valorUnitario) as valorUnitario, \n" +
                    "       sum(case coalesce(pedidos.transfer,'N') when 'S' then pedidoProdutos.quantidade else 0 end) as quantidadeTroca,\n" +
                    "       sum(case coalesce(pedidos.transfer,'N') when 'N' then pedidoProdutos.quantidade else 0 end) as quantidade\n" +
                    "       FROM pedidos, pedidoProdutos \n" +
                    "       WHERE pedidos.id = pedidoProdutos.idPedido AND pedidos.idCliente = " + clienteId +
                    " AND pedidoProdutos.idProduto = " + produtoId + "\n" +
                    "       AND pedidoProdutos.quantidade > 0\n" +
                    "       AND pedidos.data >= (SELECT MIN(data)\n" +
                    "                            FROM (\n" +
                    "                                SELECT pedidos.data\n" +
                    "                                FROM pedidos\n" +
                    "                                INNER join pedidoProdutos ON pedidos.id = pedidoProdutos.idPedido\n" +
                    "                                WHERE pedidos.idCliente = " + clienteId +
                    " AND pedidoProdutos.idProduto = " + produtoId + "\n" +
                    "                                AND coalesce(pedidos.transfer,'N') = 'N'\n" +
                    "                                ORDER BY pedidos.id DESC LIMIT 3\n" +
                    "                            ))\n" +
                    "       GROUP BY idProduto, SUBSTR(pedidos.data,1,10) ORDER BY data DESC";
            // @formatter:on

            item.historico = new ArrayList<SaldoVO>(mapper.queryList(querySql));
        }

        // Verifica se o produto está no pedido
        for (PedidoProduto pedidoProduto : ListUtils.orEmpty(pedidoProdutos)) {
            // equals is used because getId returns an Integer object, and == would compare
            // references.
            if (produto.getId().equals(pedidoProduto.getIdProduto())) {
                item.noPedido = true;
                break;
            }
        }

        // Stock is computed from the session's branch and the order's items at load time, and it
        // is not recomputed if the order changes later.
        item.estoque = StockUpdater.calcularEstoqueDisponivel(produto.getId(), pedidoProdutos, Session.getFilial().getId());

        item.carregado = true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns a loaded item: the first call for a position runs loadDetalhes, and later calls
     * return the cached data.
     */
    public ProdutoItem getItem(int position) {
        ProdutoItem item = items.get(position);
        if (item != null && !item.carregado) {
            loadDetalhes(item);
        }
        return item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selecao_produtos, parent, false);
        return new ProdutoViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        ProdutoViewHolder holder = (ProdutoViewHolder) holder1;
        // Reads the list directly instead of calling getItem, then applies the same lazy-load
        // check.
        ProdutoItem item = items.get(position);

        if (!item.carregado) {
            loadDetalhes(item);
        }

        Produto produto = item.produto;

        // All four price blocks are hidden first and exactly one pair is shown below, so a
        // recycled row never keeps the other pair visible.
        holder.valorSemPromocao.setVisibility(View.GONE);
        holder.tituloSemPromocao.setVisibility(View.GONE);

        holder.tituloPromocao.setVisibility(View.GONE);
        holder.valorPromocao.setVisibility(View.GONE);

        // Carrega a foto do item
        if (holder.laImage.getVisibility() != View.GONE) {
            // This block runs only when the holder found at least one product image. It falls back
            // to ic_no_image when the product has no image id or its record is missing, which also
            // replaces a picture left over from a recycled row.
            if (produto.getIdImagem() != null) {
                if (this.imagemRepository.findById(produto.getIdImagem()) != null) {
                    ImageUtil.loadProductImage(context, produto, holder.img);
                } else {
                    holder.img.setImageResource(R.drawable.ic_no_image);
                }
            } else {
                holder.img.setImageResource(R.drawable.ic_no_image);
            }
        }

        // Histórico de compras
        final List<SaldoVO> history = item.historico;
        // A new layout manager and nested adapter are created on every bind.
        if (history != null && !history.isEmpty()) {
            holder.llHistorico.setVisibility(View.VISIBLE);

            holder.rvHistorico.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.rvHistorico.setAdapter(new HistoricoAdapter(holder.itemView.getContext(), history));

            // Averages appear only with at least two days of history. Each is a plain mean of the
            // per-day values, so the unit price average is not weighted by quantity. For example,
            // quantities 4 and 6 show 5.00.
            if (history.size() > 1) {
                holder.llMediaHistorico.setVisibility(View.VISIBLE);
                Double totalValor = 0d, totalQuantidade = 0d, totalQuantidadeTroca = 0d;
                for (SaldoVO item2 : history) {
                    totalQuantidade += item2.quantidade;
                    totalValor += item2.valorUnitario;
                    totalQuantidadeTroca += item2.quantidadeTroca;
                }
                holder.mediaQuantidade.setText(StringUtils.formatDecimal(totalQuantidade / history.size(), 2));
                holder.mediaQuantidadeTroca.setText(StringUtils.formatDecimal(totalQuantidadeTroca / history.size(), 2));
                holder.mediaValor.setText(StringUtils.formatDecimal(totalValor / history.size(), 2));
            } else {
                holder.llMediaHistorico.setVisibility(View.GONE);
            }
        } else {
            holder.llHistorico.setVisibility(View.GONE);
        }

        // Cor da descrição: vermelho se já está no pedido, azul se tem preço escalonado
        if (item.noPedido) {
            holder.descricao.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (item.descontos != null && item.descontos.size() > 0) {
            holder.descricao.setTextColor(ContextCompat.getColor(context, R.color.blue));
        } else {
            // The black branch resets rows that were red or blue before recycling.
            holder.descricao.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        holder.codigo.setText(String.valueOf(produto.getId()));
        holder.descricao.setText(produto.getDescricao());

        // The price uses three decimals in the default locale. When the package weight is
        // positive, the package price follows a bar: price 2.5 and weight 12 give "2.500 |
        // 30.000".
        String precoBase = String.format("%.3f", PrecoUtil.getPrecoAtual(produto));
        if (produto.getPesoEmbalagem() != null && produto.getPesoEmbalagem() > 0) {
        	Double valorEmbalagem = PrecoUtil.getPrecoAtual(produto) * produto.getPesoEmbalagem();
        	precoBase += " | " + String.format("%.3f", valorEmbalagem);
        }

        // Stock goes into whichever block is shown: estoqueProd here, estoqueProdPromocao in the
        // promotional branch.
        if (!PrecoUtil.isPromocaoAtiva(produto)) {
            holder.tituloSemPromocao.setVisibility(View.VISIBLE);
            holder.valorSemPromocao.setVisibility(View.VISIBLE);
            holder.estoqueProd.setText(String.format("%.2f", item.estoque));
            holder.valor.setText(precoBase);
        } else {
            holder.tituloPromocao.setVisibility(View.VISIBLE);
            holder.valorPromocao.setVisibility(View.VISIBLE);
            holder.estoqueProdPromocao.setText(String.format("%.2f", item.estoque));
            holder.valorUnitario.setText(precoBase);
            // Keeps only the first ten characters of the formatted promotion validity.
            holder.tvPromocional.setText("Promoção (até " + DataUtil.formatDateTime(produto.getValidadePromocao()).substring(0, 10) + ")");
            // The promotional price is shown via String.valueOf, not the three-decimal format used
            // for precoBase.
            holder.promocional.setText(String.valueOf(produto.getPrecoPromocional()));
        }

        // Tabela de preço escalonado
        if (item.descontos != null && item.descontos.size() > 0) {
            holder.llEscalonado.setVisibility(View.VISIBLE);
            holder.rvEscalonado.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));

            // Turns each tier into a ContentValues row with the keys that EscalonadoAdapter reads.
            List<ContentValues> escalonados = new ArrayList<>();
            for (PrecoEscalonado obj : item.descontos) {
                ContentValues value = new ContentValues();
                value.put("PRODESC_QUANTIDADE", obj.quantidade);
                value.put("PRODESC_PERCDESC", obj.percentualDesconto);
                value.put("PRODESC_VALORDESC", obj.valorDesconto);
                // The real unit price is the current price minus the tier's total discount spread
                // over its quantity. For example, price 10, quantity 5 and a discount of 5 give 10
                // - 5/5 = 9.
                value.put("PRODESC_VALORUNITARIOREAL", PrecoUtil.getPrecoAtual(produto) - PrecoUtil.calcularDescontoEscalonado(produto, obj.quantidade, tabelaPrecoId) / obj.quantidade);
                escalonados.add(value);
            }

            EscalonadoAdapter adapter = new EscalonadoAdapter(holder.itemView.getContext(), escalonados);
            holder.rvEscalonado.setAdapter(adapter);
        } else {
            holder.llEscalonado.setVisibility(View.GONE);
        }
    }

    final class ProdutoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView   descricao;
        LinearLayout llHistorico;
        LinearLayout tituloSemPromocao;
        LinearLayout valorSemPromocao;
        LinearLayout tituloPromocao;
        LinearLayout valorPromocao;
        RecyclerView recyclerView;
        LinearLayout laImage;
        ImageView img;
        TextView   codigo;
        TextView   estoqueProd;
        TextView   valor;
        TextView   data;
        TextView   pedido;
        TextView   valorUn;
        TextView   tvPromocional;
        TextView   estoqueProdPromocao;
        TextView   valorUnitario;
        TextView   promocional;
        RecyclerView rvEscalonado;
        RecyclerView rvHistorico;
        LinearLayout llEscalonado;
        LinearLayout llMediaHistorico;
        TextView mediaQuantidade;
        TextView mediaValor;
        TextView mediaQuantidadeTroca;

        ProdutoViewHolder(View view) {
            super(view);
            descricao = view.findViewById(R.id.descricao);
            llHistorico = view.findViewById(R.id.llHistorico);
            tituloSemPromocao = view.findViewById(R.id.tituloSemPromocao);
            valorSemPromocao = view.findViewById(R.id.valorSemPromocao);
            tituloPromocao = view.findViewById(R.id.tituloPromocao);
            valorPromocao = view.findViewById(R.id.valorPromocao);
            recyclerView = view.findViewById(R.id.recycler_view);
            laImage = view.findViewById(R.id.laImage);
            img = view.findViewById(R.id.img);
            // Checks once per holder whether any product image exists. If none does, the image
            // area stays hidden for this holder and the picture gets no click listener.
            boolean hasImage = new ImagemProdutoDao().findAny() != null;
            if (!hasImage) {
                laImage.setVisibility(View.GONE);
            } else {
                img.setOnClickListener(this);
            }
            codigo = view.findViewById(R.id.codigo);
            estoqueProd = view.findViewById(R.id.estoqueprod);
            valor = view.findViewById(R.id.valor);
            data = view.findViewById(R.id.data);
            pedido = view.findViewById(R.id.pedido);
            valorUn = view.findViewById(R.id.valorUn);
            tvPromocional = view.findViewById(R.id.tvPromocional);
            estoqueProdPromocao = view.findViewById(R.id.estoqueprodPromocao);
            valorUnitario = view.findViewById(R.id.valorUnitario);
            promocional = view.findViewById(R.id.promocional);
            rvEscalonado = view.findViewById(R.id.rvEscalonado);
            rvHistorico = view.findViewById(R.id.rvHistorico);
            llEscalonado = view.findViewById(R.id.llEscalonado);
            llMediaHistorico = view.findViewById(R.id.llMediaHistorico);
            mediaQuantidade = view.findViewById(R.id.mediaQuantidade);
            mediaValor = view.findViewById(R.id.mediaValor);
            mediaQuantidadeTroca = view.findViewById(R.id.mediaQuantidadeTroca);
            // The row and, when images exist, the picture both report to onItemClickListener with
            // the same position, and the view argument tells them apart.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position can be RecyclerView.NO_POSITION while the row is being removed.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnProdutoClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Per-product cache filled by loadDetalhes. estoque stays 0 and noPedido false until the first
     * load, and carregado records that the load has run.
     */
    public final class ProdutoItem {
        public Produto             produto;
        Double               estoque      = 0d;
        boolean              noPedido     = false;
        boolean              carregado    = false;
        List<PrecoEscalonado> descontos;
        List<SaldoVO> historico;

        public ProdutoItem(Produto produto) {
            this.produto = produto;
        }
    }
}
