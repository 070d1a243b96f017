/*
 * Builds the Android views that make up a printable document for one order: a branch header,
 * customer and order data, a product list with totals, and an observation block. The outer object
 * holds the Context and order that its inner classes share; ProdutosAdapter inflates its rows with
 * that context, while each FrameLayout subclass inflates its own layout in its constructor and is
 * then filled through its setter. Several setters and the adapter query DAOs directly, so filling
 * the views reads the database synchronously on the calling thread.
 */
package br.com.brivora.mkmobile.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.print.PrintAttributes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Filial;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.PedidoProdutoMapper;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.util.DocumentUtils;
import br.com.brivora.util.StringUtils;
import br.com.rksoftware.mastermobile.R;

import java.util.List;
import java.util.Locale;

public final class PedidoViews
{
	public PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;

	public final Context context;
	public final Pedido pedido;

	/**
	 * Vertical column; each view added through adicionarView takes the full column width and keeps
	 * its own height, so stacked sections line up.
	 */
	public final class ColunaLayout
	{
		public final LinearLayout layout;

		public ColunaLayout(Context context)
		{
			this.layout = new LinearLayout(context);
			this.layout.setOrientation(LinearLayout.VERTICAL);
		}

		public final void adicionarView(View view)
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.addView(view, lp);
		}
	}

	public PedidoViews(Context context, Pedido pedido)
	{
		this.context = context;
		this.pedido = pedido;
	}

	/**
	 * Binds each PedidoProduto of the order to one row of arquivo_item_pedido_produto; the list is
	 * stored by reference as passed.
	 */
	final class ProdutosAdapter extends RecyclerView.Adapter
	{
		private List<PedidoProduto> produtos;
		private ProdutoDao repositorio;

		final class ProdutoViewHolder extends RecyclerView.ViewHolder
		{
			TextView codigo;
			TextView descricao;
			TextView unidade;
			TextView quantidade;
			TextView valorUnitario;
			TextView desconto;
			TextView valorTotal;

			public ProdutoViewHolder(View itemView)
			{
				super(itemView);
				this.codigo = itemView.findViewById(R.id.tv_produto_pedido_codigo);
				this.descricao = itemView.findViewById(R.id.tv_produto_pedido_descricao);
				this.unidade = itemView.findViewById(R.id.tv_produto_pedido_unidade);
				this.quantidade = itemView.findViewById(R.id.tv_produto_pedido_quantidade);
				this.valorUnitario = itemView.findViewById(R.id.tv_produto_pedido_valor_unitario);
				this.desconto = itemView.findViewById(R.id.tv_produto_pedido_desconto);
				this.valorTotal = itemView.findViewById(R.id.tv_produto_pedido_valor_total);
			}
		}

		ProdutosAdapter(List<PedidoProduto> produtos)
		{
			super();
			this.produtos = produtos;
			this.repositorio = new ProdutoDao();
		}

		@Override
		public final int getItemCount()
		{
			return produtos.size();
		}

		@Override
		@SuppressLint("DefaultLocale")
		public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position)
		{
			ProdutoViewHolder produtoVH = (ProdutoViewHolder)vh;
			final Locale PT_BR = new Locale("pt", "BR");

			PedidoProduto pedidoProduto = produtos.get(position);

			// Every bind looks the product up by id only to get its unit; when no product is found
			// the row shows "UN".
			Produto produto = (Produto) repositorio.findById(pedidoProduto.getIdProduto());

			// Even positions are light gray and odd ones white, so rows 0, 2, 4 are striped gray.
			int background = (position % 2 == 0) ? R.color.light_gray : R.color.white;
			produtoVH.itemView.setBackgroundResource(background);
			produtoVH.codigo.setText(String.valueOf(pedidoProduto.getIdProduto()));
			produtoVH.unidade.setText((produto != null) ? produto.getUnidade() : "UN");
			// Quantity uses three decimals with the device's default locale, e.g. 2.5 becomes
			// "2.500" or "2,500"; the money columns below use formatDecimal with two places.
			produtoVH.quantidade.setText(String.format("%.3f", pedidoProduto.getQuantidade()));
			produtoVH.valorUnitario.setText(StringUtils.formatDecimal(pedidoProduto.getValorUnitario(), 2));
			produtoVH.desconto.setText(StringUtils.formatDecimal(pedidoProduto.getValorDesconto(), 2));
			produtoVH.valorTotal.setText(StringUtils.formatDecimal(pedidoProduto.getValorTotal(), 2));

			String descricaoCompleta = pedidoProduto.getDescricao();
			// The complementary description is appended after " - " only when non-empty, e.g.
			// "Parafuso" and "inox" give "Parafuso - inox".
			if (!StringUtils.isNullOrEmpty(pedidoProduto.getDescricaoComplementar()))
				descricaoCompleta = descricaoCompleta + " - " + pedidoProduto.getDescricaoComplementar();

			produtoVH.descricao.setText(descricaoCompleta);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			// attachToRoot is false so the RecyclerView applies its own layout params and attaches
			// the row itself.
			View itemView = LayoutInflater.from(context).inflate(R.layout.arquivo_item_pedido_produto, viewGroup, false);
			return new ProdutoViewHolder(itemView);
		}
	}

	public final class PedidoCabecalhoView extends FrameLayout
	{
		/**
		 * Header field with an optional label; toString prints "label: value", or only the value
		 * when the label is null. The constructors taking a byte delegate to the private ones and
		 * do not store the byte.
		 */
		final class CampoCabecalho
		{
			final String rotulo;
			final String valor;

			private CampoCabecalho(String valor)
			{
				this.rotulo = null;
				this.valor = valor;
			}

			CampoCabecalho(String valor, byte x)
			{
				this(valor);
			}

			private CampoCabecalho(String rotulo, String valor)
			{
				this.rotulo = rotulo;
				this.valor = valor;
			}

			CampoCabecalho(String rotulo, String valor, byte x)
			{
				this(rotulo, valor);
			}

			@Override
			public final String toString()
			{
				String saida;
				if (this.rotulo == null)
					saida = this.valor;
				else
					saida = this.rotulo + ": " + this.valor;

				return saida;
			}
		}

		private TextView nomeFantasia;
		private TextView cnpj;
		private TextView endereco;
		private TextView cidadeUf;
		private TextView fone;

		public PedidoCabecalhoView(Context context)
		{
			super(context);

			View cabecalho = View.inflate(context, R.layout.arquivo_pedido_cabecalho, this);

			this.nomeFantasia = cabecalho.findViewById(R.id.tv_nome_fantasia);
			this.endereco = cabecalho.findViewById(R.id.tv_endereco);
			this.cidadeUf = cabecalho.findViewById(R.id.tv_cidade_uf);
			this.fone = cabecalho.findViewById(R.id.tv_fone);
			this.cnpj = cabecalho.findViewById(R.id.tv_cnpj);
		}

		/**
		 * Skips fields whose value is null or blank and joins the rest with " - " through
		 * toString, so labels are kept: city "Campinas", uf "SP" and a blank CEP give "Campinas -
		 * SP"; all blank gives "".
		 */
		private String juntarCampos(CampoCabecalho[] campos)
		{
			StringBuilder saida = new StringBuilder();

			for (CampoCabecalho campo: campos)
				if (campo.valor != null && !campo.valor.trim().equals(""))
				{
					if (saida.length() > 0)
						saida.append(" - ");
					saida.append(campo);
				}

			return saida.toString();
		}

		@SuppressLint("SetTextI18n")
		public final void setFilial(Filial filial)
		{
			// filial must not be null, and its cgc is read below without a null check.
			nomeFantasia.setText(filial.fantasia);
			CampoCabecalho[] campos;

			campos = new CampoCabecalho[] {
				new CampoCabecalho(filial.endereco, (byte)0),
				new CampoCabecalho(filial.numero, (byte)0),
				new CampoCabecalho(filial.complemento, (byte)0),
				new CampoCabecalho(filial.bairro, (byte)0)
			};

			// An empty line hides its TextView instead of leaving a blank row in the header.
			String linha = juntarCampos(campos);
			if (linha.equals(""))
				endereco.setVisibility(GONE);
			else
				endereco.setText(linha);

			campos = new CampoCabecalho[] {
				new CampoCabecalho(filial.cidade, (byte)0),
				new CampoCabecalho(filial.uf, (byte)0),
				new CampoCabecalho("CEP", filial.cep, (byte)0)
			};

			linha = juntarCampos(campos);
			if (linha.equals(""))
				cidadeUf.setVisibility(GONE);
			else
				cidadeUf.setText(linha);

			campos = new CampoCabecalho[] {
				new CampoCabecalho("Fone", filial.fone, (byte)0),
				new CampoCabecalho("Fax", filial.fax, (byte)0),
				new CampoCabecalho("E-mail", filial.email, (byte)0)
			};

			linha = juntarCampos(campos);
			if (linha.equals(""))
				fone.setVisibility(GONE);
			else
				fone.setText(linha);

			// formats the raw digits as 00.000.000/0000-00
			StringBuilder cgc = new StringBuilder(filial.cgc);
			// Each insert index counts the characters already inserted: "12345678000190" becomes
			// "12.345678000190", then "12.345.678000190", then "12.345.678/000190", then
			// "12.345.678/0001-90". The stored digits must be unformatted and at least 12 long, or
			// the last insert index is out of bounds.
			cgc.insert(2, '.');
			cgc.insert(6, '.');
			cgc.insert(10, '/');
			cgc.insert(15, '-');

			cnpj.setText("CNPJ: " + cgc);
		}
	}

	public final class PedidoObservacaoView extends FrameLayout
	{
		private TextView observacaoText;

		public PedidoObservacaoView(Context context)
		{
			super(context);

			View observacaoView = View.inflate(context, R.layout.arquivo_pedido_observacao, this);
			observacaoText = observacaoView.findViewById(R.id.tv_pedido_observacao);
		}

		/**
		 * The text is set as given, with no hiding when empty.
		 */
		public final void setObservacao(String observacao)
		{
			observacaoText.setText(observacao);
		}
	}

	public final class PedidoDadosView extends FrameLayout
	{
		private TextView numeroPedido;
		private TextView nomeCliente;
		private TextView cpfCnpj;
		private TextView ieCliente;
		private TextView enderecoCliente;
		private TextView cidadeUf;
		private TextView email;
		private TextView inscricaoEstadual;
		private TextView endereco;
		private TextView fone;

		public PedidoDadosView(Context context)
		{
			super(context);

			View view = View.inflate(context, R.layout.arquivo_pedido_dados, this);

			this.numeroPedido = view.findViewById(R.id.tv_pedido_numero);
			this.nomeCliente = view.findViewById(R.id.tv_cliente_nome);
			this.cpfCnpj = view.findViewById(R.id.tv_cliente_cpf_cnpj);
			this.ieCliente = view.findViewById(R.id.tv_cliente_ie);
			this.enderecoCliente = view.findViewById(R.id.tv_cliente_endereco);
			this.cidadeUf = view.findViewById(R.id.tv_cliente_cidade_uf);
			this.email = view.findViewById(R.id.tv_email);
			this.inscricaoEstadual = view.findViewById(R.id.tv_ie);
			this.endereco = view.findViewById(R.id.tv_endereco);
			this.fone = view.findViewById(R.id.tv_cliente_fone);
		}

		/**
		 * Loads the customer by the order's client id; when none is found only the name stored on
		 * the order is filled and every other field keeps its layout default.
		 */
		@SuppressLint("SetTextI18n")
		public final void setPedido(Pedido pedido)
		{
			ClienteDao repositorio = new ClienteDao();

			Cliente cliente = (Cliente) repositorio.findById(pedido.getIdCliente());

			numeroPedido.setText("PEDIDO Nº " + pedido.getId());

			if (cliente != null)
			{
				// without a master key the local id is shown
				nomeCliente.setText(
					(cliente.getIdMasterKey() == null || cliente.getIdMasterKey().equals(0) ? cliente.getId() : cliente.getIdMasterKey() ) + " - " + pedido.getNomeCliente());

				// CPF takes priority over CNPJ; when both are empty the field is left as it was.
				if (!StringUtils.isNullOrEmpty(cliente.getCpf()))
					cpfCnpj.setText(DocumentUtils.formatCpf(cliente.getCpf()));
				else if (!StringUtils.isNullOrEmpty(cliente.getCnpj()))
					cpfCnpj.setText(DocumentUtils.formatCnpj(cliente.getCnpj()));

				// Label and value are hidden first and shown again only when an IE exists, so a
				// reused view does not keep a previous customer's state.
				inscricaoEstadual.setVisibility(View.GONE);
				ieCliente.setVisibility(View.GONE);

				if (!StringUtils.isNullOrEmpty(cliente.getIe()))
				{
					inscricaoEstadual.setVisibility(View.VISIBLE);
					ieCliente.setVisibility(View.VISIBLE);
					ieCliente.setText(cliente.getIe());
				}

				endereco.setVisibility(View.GONE);
				enderecoCliente.setVisibility(View.GONE);

				if (!StringUtils.isNullOrEmpty(cliente.getEndereco()))
				{
					endereco.setVisibility(View.VISIBLE);
					enderecoCliente.setVisibility(View.VISIBLE);

					// Address parts are joined with single spaces and the bairro gets a "-  "
					// prefix: "Rua A", "10", "Sala 2", "Centro" give "Rua A 10 Sala 2 -  Centro".
					String numero = StringUtils.defaultIfEmpty(cliente.getNumero(), "");

					String complemento = StringUtils.defaultIfEmpty(cliente.getComplemento(), "");

					String bairro = (cliente.getBairro() != null) ? "-  " + cliente.getBairro() : "";

					enderecoCliente.setText(cliente.getEndereco() + " " + numero + " " + complemento + " " + bairro);
				}

				// City and state come out as "Campinas - SP"; a null uf drops the dash and leaves
				// only the city.
				cidadeUf.setText(
					StringUtils.defaultIfEmpty(cliente.getCidade(), "") + " " + ((cliente.getUf() != null) ? "- " + cliente.getUf() : ""));

				email.setText(StringUtils.defaultIfEmpty(cliente.getEmail(), ""));

				fone.setText(StringUtils.defaultIfEmpty(cliente.getFone(), ""));
			}
			else
			{
				nomeCliente.setText(pedido.getNomeCliente());
			}
		}
	}

	/**
	 * setProdutos installs the item list adapter, and setPedido fills the totals, reading the
	 * order's items again from PedidoProdutoMapper by order id.
	 */
	public final class PedidoTotaisView extends FrameLayout
	{
		private RecyclerView listaProdutos;

		private View separador;
		private TextView totalQuantidade;
		private TextView totalProdutos;
		private TextView valorTotalProdutos;
		private TextView totalIpi;
		private TextView valorTotalIpi;
		private TextView quantidade;
		private TextView totalSubstituicao;
		private TextView valorTotalSubstituicao;
		private TextView valorTotalPedido;

		public PedidoTotaisView(Context context)
		{
			super(context);
			View view = View.inflate(context, R.layout.arquivo_pedido_produtos, this);

			this.listaProdutos = view.findViewById(R.id.list_produtos);
			this.separador = view.findViewById(R.id.separator);
			this.valorTotalProdutos = view.findViewById(R.id.tv_valor_total_produtos);
			this.valorTotalSubstituicao = view.findViewById(R.id.tv_valor_total_substituicao);
			this.totalQuantidade = view.findViewById(R.id.tv_total_quantidade);
			this.valorTotalPedido = view.findViewById(R.id.tv_valor_total_pedido);
			this.totalProdutos = view.findViewById(R.id.tv_total_produtos);
			this.totalSubstituicao = view.findViewById(R.id.tv_total_substituicao);
			this.quantidade = view.findViewById(R.id.tv_quantidade);
			this.valorTotalIpi = view.findViewById(R.id.tv_valor_total_ipi);
			this.totalIpi = view.findViewById(R.id.tv_total_ipi);
		}

		public final void setProdutos(List<PedidoProduto> produtos)
		{
			// A new layout manager and adapter are installed on every call, replacing any previous
			// list.
			this.listaProdutos.setLayoutManager(new LinearLayoutManager(getContext()));
			this.listaProdutos.setAdapter(new ProdutosAdapter(produtos));
		}

		@SuppressLint("DefaultLocale")
		public final void setPedido(Pedido pedido)
		{
			final Locale PT_BR = new Locale("pt", "BR");

			// Formatted with "%.2f" in the default locale, so 1234.5 shows as "1234.50" or
			// "1234,50".
			valorTotalProdutos.setText(String.format("%.2f", pedido.getTotalItens()));

			// ST and IPI are summed over the order's stored items, skipping nulls: ST values 1.50,
			// null and 2.25 add up to 3.75.
			Double valorSt = 0.0;
			for (PedidoProduto pedidoProduto: new PedidoProdutoMapper().findByPedidoId(pedido.getId()))
				if (pedidoProduto.getValorSt() != null)
					valorSt += pedidoProduto.getValorSt();

			Double valorIpi = 0.0;
			for (PedidoProduto pedidoProduto: new PedidoProdutoMapper().findByPedidoId(pedido.getId()))
				if (pedidoProduto.getValorIPI() != null)
					valorIpi += pedidoProduto.getValorIPI();

			// Only when both sums are zero are the ST and IPI rows and the separator hidden;
			// otherwise both rows show, even if one of them is 0.00.
			if (valorSt > 0 || valorIpi > 0 )
			{
				valorTotalSubstituicao.setText(String.format("%.2f", valorSt));
				valorTotalIpi.setText(String.format("%.2f", valorIpi));
			}
			else
			{
				totalSubstituicao.setVisibility(GONE);
				valorTotalSubstituicao.setVisibility(GONE);
				totalIpi.setVisibility(GONE);
				valorTotalIpi.setVisibility(GONE);
				separador.setVisibility(GONE);
			}

			// the IPI total is only shown for one specific filial CNPJ
			if (!DocumentUtils.onlyDigits(Session.getFilial().cgc).equals("11222333000181")) {
				totalIpi.setVisibility(GONE);
				valorTotalIpi.setVisibility(GONE);
			}

			// Quantity total keeps three decimal places and the order total two, matching the item
			// rows.
			totalQuantidade.setText(StringUtils.formatDecimal(pedido.getSomaQuantidades(), 3));
			valorTotalPedido.setText(StringUtils.formatDecimal(pedido.getValorTotal(), 2));
		}
	}
}
