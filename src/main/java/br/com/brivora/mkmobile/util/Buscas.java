/*
 * Static search entry points for the app's list screens: each call builds a fresh DAO or mapper
 * and chooses between a text search and a plain paged listing. Every method except
 * buscarFormasPagamento lowercases the search text first, so null text fails there, and an empty
 * string selects the unfiltered page. buscarProdutosFiltrados adds a price-table filter, and
 * buscarFormasPagamento switches to a restricted lookup when the seller has payment forms
 * assigned. No state is kept between calls.
 */
package br.com.brivora.mkmobile.util;

import br.com.brivora.mkmobile.model.dao.FormaPagamentoDao;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.dao.RotaClienteVOMapper;
import br.com.brivora.mkmobile.model.dao.StatusMapper;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoMapper;
import br.com.brivora.mkmobile.model.dao.TransportadoraMapper;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.dao.VendedorFormaPgtoDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.SellerPaymentForm;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.vo.MovimentoVO;
import br.com.brivora.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class Buscas
{
	public static ArrayList<Produto> buscarProdutos(String textoBusca, int pagina)
	{
		ProdutoDao produtoDao = new ProdutoDao();
		ArrayList<Produto> recordset;

		// The DAO always receives lowercase text, e.g. "Parafuso" is searched as "parafuso"; a
		// null argument throws here before any query runs.
		textoBusca = textoBusca.toLowerCase();
		if (!textoBusca.equals(""))
		{
			recordset = produtoDao.buscarPorTexto(textoBusca, pagina);
		}
		else recordset = produtoDao.listarPagina(pagina);

		return recordset;
	}

	public static ArrayList<Produto> buscarProdutosFiltrados(Integer idTabelaPreco, String textoBusca, int pagina)
	{
		ProdutoDao produtoDao = new ProdutoDao();
		ArrayList<Produto> recordset;

		textoBusca = textoBusca.toLowerCase();
		if (!textoBusca.equals(""))
		{
			// A price table id of 0 means no table filter; the comparison unboxes the Integer, so
			// a null id throws instead of counting as 0.
			if (idTabelaPreco == 0)
				recordset = produtoDao.buscarPorTexto(textoBusca, pagina);
			else
				recordset = produtoDao.buscarPorTabelaETexto(idTabelaPreco, textoBusca, pagina);
		}
		else {

			// The same 0-means-no-table rule applies to the plain listing when the search text is
			// empty.
			if (idTabelaPreco == 0)
				recordset = produtoDao.listarPagina(pagina);
			else
				recordset = produtoDao.buscarPorTabelaPreco(idTabelaPreco, pagina);
		}

		return recordset;
	}

	public static ArrayList<MovimentoVO> buscarClientesRota(Integer idRota, String textoBusca, int pagina)
	{
		RotaClienteVOMapper dao = new RotaClienteVOMapper();
		ArrayList<MovimentoVO> recordset;

		textoBusca = textoBusca.toLowerCase();

		if (!textoBusca.equals(""))
			recordset = dao.searchByRota(textoBusca,idRota,pagina);
		else
			recordset = dao.listByRota(idRota,pagina);

		return recordset;
	}

	public static List<FormaPagamento> buscarFormasPagamento(String textoBusca, Vendedor vendedor, Cliente cliente)
	{
		List<FormaPagamento> recordset;
		boolean forcarRestricao;
		// Here the text goes through defaultIfEmpty instead of toLowerCase, so it reaches the
		// repository with its original case.
		textoBusca = StringUtils.defaultIfEmpty(textoBusca, "");

		forcarRestricao = false;
		if (vendedor != null)
		{
			VendedorFormaPgtoDao vendedorFormaPgtoRepo = new VendedorFormaPgtoDao();
			List<SellerPaymentForm> formasPagamentoVendedor = vendedorFormaPgtoRepo
				.findByVendedor(vendedor.getId());

			// Restriction is forced only when the seller has at least one assigned payment form; a
			// null seller or a null or empty list falls back to every active form matching the
			// text.
			forcarRestricao = formasPagamentoVendedor != null && formasPagamentoVendedor.size() > 0;
		}

		if (forcarRestricao)
		{
			// A missing client is passed on as a null client code instead of failing.
			Integer codigoCliente = (cliente == null) ? null : cliente.getId();

			FormaPagamentoDao formaPagamentoRepo = new FormaPagamentoDao();
			recordset = formaPagamentoRepo.findAvailable(textoBusca, vendedor.getId(), codigoCliente);
		}
		else
		{
			FormaPagamentoDao formaPagamentoRepo = new FormaPagamentoDao();
			// The repository result is copied into a new ArrayList, so the caller gets its own
			// list to modify.
			recordset = new ArrayList<FormaPagamento>(formaPagamentoRepo.findActiveByName(textoBusca));
		}

		return recordset;
	}

	public static List<PriceTable> buscarTabelasPreco(String textoBusca, int pagina)
	{
		TabelaPrecoMapper tabelaPrecoDao = new TabelaPrecoMapper();

		textoBusca = textoBusca.toLowerCase();

		// Empty text lists the tables of the seller held by Session, so a user must be in the
		// Session before this call; the text search path does not filter by seller.
		if (!textoBusca.equals(""))
			return tabelaPrecoDao.searchByNome(textoBusca, pagina);
		else
			return tabelaPrecoDao.listByVendedor(100, pagina, Session.getUsuario().seller);
	}

	public static List<Transportadora> buscarTransportadoras(String textoBusca, int pagina)
	{
		List<Transportadora> recordset;
		TransportadoraMapper transportadoraDao = new TransportadoraMapper();

		textoBusca = textoBusca.toLowerCase();
		if (!textoBusca.equals(""))
			recordset = transportadoraDao.searchByNome(textoBusca, pagina);
		else
			recordset = transportadoraDao.listPage(pagina);

		return recordset;
	}

	public static List<Vendedor> buscarVendedores(String textoBusca, int pagina)
	{
		List<Vendedor> recordset;
		VendedorDao vendedorRepo = new VendedorDao();

		textoBusca = textoBusca.toLowerCase();
		if (!textoBusca.equals(""))
			recordset = vendedorRepo.searchByName(textoBusca, pagina);
		else
			recordset = vendedorRepo.listPage(pagina);

		return recordset;
	}

	public static List<br.com.brivora.mkmobile.model.domain.Status> buscarStatus(String textoBusca, int pagina)
	{
		List<Status> recordset;
		StatusMapper statusRepo = new StatusMapper();

		textoBusca = textoBusca.toLowerCase();
		if (!textoBusca.equals(""))
			recordset = statusRepo.searchByDescricao(textoBusca, pagina);
		else
			recordset = statusRepo.listPage(pagina);

		return recordset;
	}
}
