/*
 * Lists the price tables of the session seller, 100 at a time, for selection. carregarTabelasPreco
 * loads the first page and the paging call appends later pages. Searches keep their own result
 * list, which the first search call replaces and the paged search call extends.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.TabelaPrecoContract;
import br.com.brivora.mkmobile.model.dao.TabelaPrecoMapper;
import br.com.brivora.mkmobile.model.domain.PriceTable;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Buscas;
import br.com.brivora.mkmobile.util.Session;

import java.util.ArrayList;
import java.util.List;

public final class TabelaPrecoPresenter<V extends TabelaPrecoContract.TabelaPrecoView> extends BasePresenter<V>
		implements TabelaPrecoContract.TabelaPrecoPresenter<V> {
	
	private ArrayList<PriceTable> tabelasPreco;
	private List<PriceTable> resultadosBusca;

	@Override
	public void carregarTabelasPreco() {
		// carregarTabelasPreco() must run before carregarPaginaTabelasPreco, because it appends
		// to this list.
		tabelasPreco = listarTabelasPreco(100, 0);
	}

	@Override
	public void pesquisarTabelasPreco(String busca) {
		// Replaces any earlier results. It must run before pesquisarTabelasPrecoPagina, which
		// appends to this list.
		resultadosBusca = Buscas.buscarTabelasPreco(busca, 0);
	}

	@Override
	public void carregarPaginaTabelasPreco(int page) {
		// Page 2 asks for 100 tables starting at offset 200.
		tabelasPreco.addAll(listarTabelasPreco(100, (page * 100)));
	}

	@Override
	public ArrayList<PriceTable> getTabelasPreco() {
		return tabelasPreco;
	}

	@Override
	public List<PriceTable> getResultadosBusca() {
		return resultadosBusca;
	}

	@Override
	public void pesquisarTabelasPrecoPagina(String search, int page) {
		List<PriceTable> lista = Buscas.buscarTabelasPreco(search, page * 100);
		if (lista.size() > 0)
			resultadosBusca.addAll(lista);
	}
	
	private static ArrayList<PriceTable> listarTabelasPreco(Integer limit, int offset) {
		TabelaPrecoMapper tabelaPrecoDao = new TabelaPrecoMapper();
		// Tables are limited to the seller stored on the session user.
		return new ArrayList<PriceTable>(tabelaPrecoDao.listByVendedor(limit, offset, Session.getUsuario().seller));
	}
}
