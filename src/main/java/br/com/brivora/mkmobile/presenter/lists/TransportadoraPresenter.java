/*
 * Lists carriers for selection, with the full list and search results kept in two separate lists.
 * carregarTransportadoras fills the full list from offset 0, and paging appends 100-row pages to
 * it. A search replaces its result list, and the paged search appends to it. The selected carrier
 * is stored without notifying any view.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.TransportadoraContract;
import br.com.brivora.mkmobile.model.dao.TransportadoraMapper;
import br.com.brivora.mkmobile.model.domain.Transportadora;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Buscas;

import java.util.ArrayList;
import java.util.List;

public final class TransportadoraPresenter<V extends TransportadoraContract.TransportadoraView> extends BasePresenter<V>
		implements TransportadoraContract.TransportadoraPresenter<V> {
	
	private Transportadora transportadora;
	private ArrayList<Transportadora> transportadoras;
	private List<Transportadora> resultadosBusca;

	@Override
	public void carregarPaginaTransportadoras(int page) {
		// carregarTransportadoras() must run first, since transportadoras is null until then. Page 3
		// passes offset 300.
		transportadoras.addAll((listarTransportadoras(page * 100)));	
	}

	@Override
	public void pesquisarTransportadoras(String busca) {
		// Starts a new search by replacing resultadosBusca, which pesquisarTransportadorasPagina
		// then extends.
		resultadosBusca = Buscas.buscarTransportadoras(busca, 0);
	}

	@Override
	public void carregarTransportadoras() {
		// Replaces the list, so earlier appended pages are dropped.
		transportadoras = listarTransportadoras(0);
	}

	@Override
	public Transportadora getTransportadora() {
		return transportadora;
	}

	@Override
	public void setTransportadora(Transportadora object) {
		// Stored as given, null included.
		transportadora = object;
	}

	@Override
	public ArrayList<Transportadora> getTransportadoras() {
		return transportadoras;
	}

	@Override
	public List<Transportadora> getResultadosBusca() {
		return resultadosBusca;
	}

	@Override
	public void pesquisarTransportadorasPagina(String search, int offset) {
		// Search pages after the first are appended to resultadosBusca. An empty page changes
		// nothing.
		List<Transportadora> lista = Buscas.buscarTransportadoras(search, offset * 100);
		if (lista.size() > 0)
			resultadosBusca.addAll(lista);
	}
	
	/**
	 * The argument is already an offset: 0 from carregarTransportadoras, or page * 100 from the
	 * paging call.
	 */
	private static ArrayList<Transportadora> listarTransportadoras(int page) {
		TransportadoraMapper transportadoraDao = new TransportadoraMapper();
		return new ArrayList(transportadoraDao.listPage(page));
	}
}
