/*
 * Drives product selection in two modes, chosen by whether the activity's intent carries a
 * "cliente" extra. In the order mode, carregarDados reads the order context from the intent, picks
 * a price table and sets permission flags, subtitle and the first page of products. In the catalog
 * mode it lists all products with no table. Paging, search and table switching then add to or
 * replace the shared produtos list, using idTabelaPreco. In that field, 0 means product-registry
 * prices and null means no table. carregarTabelasPreco depends on state that carregarDados sets,
 * so it must run after it.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.ProdutoSelecaoContract;
import br.com.brivora.mkmobile.model.dao.ImagemProdutoDao;
import br.com.brivora.mkmobile.model.dao.ModuloSistemaDao;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoMapper;
import br.com.brivora.mkmobile.model.dao.VendedorTabelaPrecoDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.enums.Permissao;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Buscas;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.cadastros.ProdutosActivity;
import br.com.brivora.util.StringUtils;
import br.com.rksoftware.mastermobile.R;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProdutosPresenter<V extends ProdutoSelecaoContract.ProdutoSelecaoView> extends BasePresenter<V>
		implements ProdutoSelecaoContract.ProdutoSelecaoPresenter<V> {
	
	private ProdutoSelecaoContract.ProdutoSelecaoView view;
	private ProdutosActivity activity;
	private Cliente cliente;
	/**
	 * Null until carregarDados picks a table. 0 selects the registry price list, which is the "
	 * CADASTRO DE PRODUTOS" entry. A positive value is a real price table id.
	 */
	private Integer idTabelaPreco;
	/**
	 * orcamento and calculaSt stay null until carregarDados reads them in the order mode, so their
	 * boolean getters unbox null before that.
	 */
	private Boolean podeAlterarPreco = false, exibeCadastroProdutos = false, vendedorTemTabelas = false,
			orcamento, calculaSt;
	private Vendedor vendedor;
	private Produto produto;
	private PriceTable tabelaPreco;
	private ArrayList<Produto> produtos;
	private List<PriceTable> tabelasPreco;
	private List<PedidoProduto> pedidoProdutos;
	protected FormaPagamento formaPagamento;
	
	public ProdutosPresenter(ProdutosActivity activity, ProdutoSelecaoContract.ProdutoSelecaoView view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void carregarTabelasPreco() {
		TabelaPrecoMapper tabelaPrecoDao = new TabelaPrecoMapper();
		PriceTable tabelaCadastro = new PriceTable(0, " CADASTRO DE PRODUTOS", "N");
		// When the seller has linked tables, carregarDados(String) has already filled
		// tabelasPreco. Only otherwise are the first 100 tables of the session's seller loaded
		// here.
		if (!vendedorTemTabelas)
			tabelasPreco = new ArrayList<>(tabelaPrecoDao.listByVendedor(100, 0, Session.getUsuario().seller));
		// The registry entry is offered only when the user has the price-view module with access
		// "Sim" and exibeCadastroProdutos is set. Collections.frequency counts entries equal to
		// it, so it is inserted at the top unless exactly one is already there. This keeps
		// repeated calls from stacking it.
		if (new ModuloSistemaDao().existsBySeq(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo)
				&& Session.getModuloSistema(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo).acesso.equals("Sim")
				&& exibeCadastroProdutos
				&& Collections.frequency(tabelasPreco, tabelaCadastro) != 1)
			tabelasPreco.add(0, tabelaCadastro);
		// Requires carregarDados(String) to have set idTabelaPreco first, since comparing with 0
		// unboxes it.
		if (idTabelaPreco == 0)
			tabelaPreco = tabelaCadastro;
		else
			tabelaPreco = (PriceTable) tabelaPrecoDao.findById(idTabelaPreco);
		view.showTabelasPreco();
	}
	
	@Override
	public void mostrarImagemProduto() {
		ImagemProdutoDao imagemProdutoDao = new ImagemProdutoDao();
		if (produto.getIdImagem() != null && imagemProdutoDao.findById(produto.getIdImagem()) != null)
			view.abrirImageSlider();
	}
	
	@Override
	public void abrirImagemProduto() {
		ImagemProdutoDao imagemProdutoDao = new ImagemProdutoDao();
		if (produto.getIdImagem() != null && imagemProdutoDao.findById(produto.getIdImagem()) != null)
			view.abrirImageSliderPedido();
	}
	
	@Override
	public void setProduto(Produto object) {
		produto = object;
	}
	
	@Override
	public Cliente getCliente() {
		return cliente;
	}
	
	@Override
	public Produto getProduto() {
		return produto;
	}
	
	@Override
	public boolean isPodeAlterarPreco() {
		return podeAlterarPreco;
	}
	
	@Override
	public boolean isCalculaSt() {
		return calculaSt;
	}
	
	@Override
	public boolean isOrcamento() {
		return orcamento;
	}
	
	@Override
	public void carregarDados(String text) {
		if (activity.getIntent().hasExtra("cliente")) {
			cliente = Parcels.unwrap(activity.getIntent().getParcelableExtra("cliente"));
			vendedor = Parcels.unwrap(activity.getIntent().getParcelableExtra("vendedor"));
			orcamento = Parcels.unwrap(activity.getIntent().getParcelableExtra("orcamento"));
			// Parceler extras that are missing come back null here, so orcamento defaults to false
			// and calculaSt to true.
			if (orcamento == null)
				orcamento = false;
			calculaSt = Parcels.unwrap(activity.getIntent().getParcelableExtra("calculaSt"));
			if (calculaSt == null)
				calculaSt = true;
			pedidoProdutos = Parcels.unwrap(activity.getIntent().getParcelableExtra("list"));
			formaPagamento = Parcels.unwrap(activity.getIntent().getParcelableExtra("formaPagamento"));
			// Any local_preco other than "Produto", including null, means prices come from a price
			// table.
			if (Session.getParametrosEspecificos().getLocal_preco() == null
					|| !Session.getParametrosEspecificos().getLocal_preco().equals("Produto")) {
				PriceTable tabelaPrecoObj = null;
				TabelaPrecoMapper tabelaPrecoDao = new TabelaPrecoMapper();
				// The table is chosen in this order: the table of the last item already in the
				// order, then the client's table, then the payment method's table.
				if (pedidoProdutos.size() > 0)
					tabelaPrecoObj = (PriceTable) tabelaPrecoDao.findById(pedidoProdutos.get(pedidoProdutos.size() - 1).getIdTabelaPreco());
				else if (cliente.getIdTabelaPreco() != null)
					tabelaPrecoObj = (PriceTable) tabelaPrecoDao.findById(cliente.getIdTabelaPreco());
				else if (formaPagamento.getIdTabelaPreco() != null)
					tabelaPrecoObj = (PriceTable) tabelaPrecoDao.findById(formaPagamento.getIdTabelaPreco());
				// Used when no table was found or the found table is not exported. A nonzero
				// parameter table, or a user without price-view access, falls back to the
				// parameter table. Otherwise the registry prices (0) are used.
				if (tabelaPrecoObj == null || !tabelaPrecoObj.notExported.equals("N")) {
					if (Session.getParametrosEspecificos().getIdTabelaPreco() != 0
							|| (new ModuloSistemaDao().existsBySeq(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo) && !Session.getModuloSistema(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo).acesso.equals("Sim")))
						tabelaPrecoObj = (PriceTable) tabelaPrecoDao.findById(Session.getParametrosEspecificos().getIdTabelaPreco());
					else
						idTabelaPreco = 0;
				}
				// A seller with at least one linked table is limited to those tables, and the
				// chosen table must be one of them.
				if (new VendedorTabelaPrecoDao()
						.findFirst("SELECT * FROM vendedor_tbl_preco WHERE idVendedor = " + vendedor.getId() + " LIMIT 1") != null) {
					vendedorTemTabelas = true;
					// The linked list is built only on the first call, because tabelasPreco stays
					// set afterwards.
					if (tabelasPreco == null) {
						tabelasPreco = new TabelaPrecoMapper().queryList(
								"SELECT tabelaPrecos.id, tabelaPrecos.nome, tabelaPrecos.naoExportar FROM tabelaPrecos, vendedor_tbl_preco"
										+ " WHERE tabelaPrecos.naoExportar = 'N' AND tabelaPrecos.id = vendedor_tbl_preco.idTabelaPreco"
										+ " AND vendedor_tbl_preco.idVendedor = " + vendedor.getId() + " ORDER BY tabelaPrecos.nome");
						// The client's own table is appended even when it is not linked to the
						// seller, as long as it is exported. StringUtils treats an empty
						// notExported as "N".
						if (cliente.getIdTabelaPreco() != null) {
							PriceTable tabelaPrecoCliente = (PriceTable) tabelaPrecoDao.findById(cliente.getIdTabelaPreco());
							if (tabelaPrecoCliente != null
									&& StringUtils.defaultIfEmpty(tabelaPrecoCliente.notExported, "N").equals("N")
									&& !tabelasPreco.contains(tabelaPrecoCliente))
								tabelasPreco.add(tabelaPrecoCliente);
						}
					}
					// A chosen table outside the seller's list is replaced by the first listed
					// table, which is first by name unless only the client's table was appended.
					if (tabelasPreco != null && tabelasPreco.indexOf(tabelaPrecoObj) < 0 && tabelasPreco.size() > 0)
						tabelaPrecoObj = tabelasPreco.get(0);
				}
				// Only a table whose notExported is not "S" sets idTabelaPreco. Otherwise any 0
				// set above is kept, or idTabelaPreco stays null.
				if (tabelaPrecoObj != null && !tabelaPrecoObj.notExported.equals("S"))
					idTabelaPreco = tabelaPrecoObj.getId();
				// The registry entry becomes selectable when local_preco is set and is not
				// "Tabela", for example "Ambos".
				if (Session.getParametrosEspecificos().getLocal_preco() == null
						|| Session.getParametrosEspecificos().getLocal_preco().equals("Tabela"))
					;
				else
					exibeCadastroProdutos = true;
			} else {
				// With local_preco "Produto", prices come only from the registry (0), and users
				// without price-view access are sent back.
				if (new ModuloSistemaDao().existsBySeq(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo) && !Session.getModuloSistema(Permissao.VISUALIZA_PRECO_PRODUTOS.codigo).acesso.equals("Sim")) {
					view.onBackPressed();
					view.setProgressMessage("Usuário sem permissão para visualizar o preço dos produtos!");
					return;
				} else
					idTabelaPreco = 0;
			}
			// Null here means no usable table was found, and the screen is closed with a message.
			if (idTabelaPreco != null) {
				TabelaPrecoMapper tabelaPrecoDao = new TabelaPrecoMapper();
				if (idTabelaPreco == 0)
					view.showSubtitle(MyApplication.getInstance().getResources().getString(R.string.cadastroProdutos));
				else if (idTabelaPreco > 0) {
					tabelaPreco = (PriceTable) tabelaPrecoDao.findById(idTabelaPreco);
					view.showSubtitle(tabelaPreco.name);
				}
				// Price editing is enabled only when local_preco is "Ambos" or "Tabela" and the
				// user holds the price-table change module with access "Sim".
				if (Session.getParametrosEspecificos().getLocal_preco() == null
						|| (!Session.getParametrosEspecificos().getLocal_preco().equals("Ambos")
						&& !Session.getParametrosEspecificos().getLocal_preco().equals("Tabela")))
					;
				else if (new ModuloSistemaDao().existsBySeq(Permissao.ALTERACAO_TABELA_PRECO.codigo)
						&& Session.getModuloSistema(Permissao.ALTERACAO_TABELA_PRECO.codigo).acesso.equals("Sim"))
					podeAlterarPreco = true;
				if (text.equals(""))
					produtos = listarProdutosTabela(idTabelaPreco, 0);
			} else {
				view.onBackPressed();
				view.setProgressMessage("Nenhuma tabela de preço disponível foi encontrada!");
			}
		} else {
			// Catalog mode has no client context, so idTabelaPreco stays as it was, normally null,
			// and searches use the unfiltered query.
			if (text.equals(""))
				produtos = listarTodosProdutos(0);
		}
		if (!text.equals(""))
			filtrarProdutos(text);
	}
	
	@Override
	public Vendedor getVendedor() {
		return vendedor;
	}
	
	@Override
	public void validarProduto(Produto object) {
		produto = object;
		if (produto != null) {
			Produto produto = this.produto;
			Boolean existeNoPedido = false;
			final Boolean[] exists = {false};
			if (pedidoProdutos != null)
				for (PedidoProduto p : pedidoProdutos) {
					if (p.getIdProduto().equals(produto.getId())) {
						exists[0] = true;
						break;
					}
				}
			if (exists[0]) {
				view.mostrarProdutoJaExistente();
				existeNoPedido = true;
			}
			if (!existeNoPedido)
				view.abrirPedido();
		} else
			view.setProgressMessage(MyApplication.getInstance().getResources().getString(R.string.error_occurred));
	}
	
	@Override
	public Integer getIdTabelaPreco() {
		return idTabelaPreco;
	}
	
	@Override
	public PriceTable getTabelaPreco() {
		return tabelaPreco;
	}
	
	@Override
	public ArrayList<Produto> carregarPaginaProdutos(int page) {
		ArrayList<Produto> lista = listarProdutosTabela(idTabelaPreco, (page * 100));
		produtos.addAll(lista);
		return lista;
	}
	
	@Override
	public void carregarPaginaGeral(int page) {
		produtos.addAll(listarTodosProdutos((page * 100)));
	}
	
	@Override
	public ArrayList<Produto> pesquisarProdutosPagina(String busca, int offset) {
		ArrayList<Produto> lista;
		if (idTabelaPreco != null)
			lista = Buscas.buscarProdutosFiltrados(idTabelaPreco, busca, (offset * 100));
		else
			lista = Buscas.buscarProdutos(busca, (offset * 100));
		if (lista.size() > 0)
			produtos.addAll(lista);
		return lista;
	}
	
	@Override
	public void filtrarProdutos(String busca) {
		if (idTabelaPreco != null)
			produtos = Buscas.buscarProdutosFiltrados(idTabelaPreco, busca, 0);
		else
			produtos = Buscas.buscarProdutos(busca, 0);
	}
	
	@Override
	public List<PriceTable> getTabelasPreco() {
		return tabelasPreco;
	}
	
	@Override
	public ArrayList<Produto> getProdutos() {
		return produtos;
	}
	
	@Override
	public List<Produto> buscarProdutos(String busca) {
		return Buscas.buscarProdutosFiltrados(idTabelaPreco, busca, 0);
	}
	
	@Override
	public List<PedidoProduto> getPedidoProdutos() {
		return pedidoProdutos;
	}
	
	@Override
	public void selecionarTabelaPreco(PriceTable tabelaPreco) {
		this.tabelaPreco = tabelaPreco;
		idTabelaPreco = tabelaPreco.getId();
		produtos = listarProdutosTabela(tabelaPreco.getId(), 0);
		view.showSubtitle(tabelaPreco.name);
	}
	
	private static ArrayList<Produto> listarTodosProdutos(int page) {
		ProdutoDao produtoDao = new ProdutoDao();
		return produtoDao.listarPagina(page);
	}
	
	/**
	 * idTabela must not be null, because comparing it with 0 unboxes it. 0 reads the general
	 * product page and any other id reads that table's products.
	 */
	private static ArrayList<Produto> listarProdutosTabela(Integer idTabela, int page) {
		ProdutoDao produtoDao = new ProdutoDao();
		if (idTabela == 0)
			return new ArrayList(produtoDao.listarPagina(page));
		else
			return new ArrayList(produtoDao.buscarPorTabelaPreco(idTabela, page));
	}
}
