/*
 * Lists sellers for selection. The initial list is the sellers found for the session user's name,
 * loaded in the constructor. Later 100-row pages are appended to it. Searches keep a separate
 * result list, which the first search call replaces and the paged search call extends. A non-null
 * selection is reported to the view.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.VendedorContract;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Buscas;
import br.com.brivora.mkmobile.util.Session;

import java.util.ArrayList;
import java.util.List;

public final class VendedorPresenter<V extends VendedorContract.VendedorView> extends BasePresenter<V>
		implements VendedorContract.VendedorPresenter<V> {
	
	private Vendedor vendedor;
	private VendedorContract.VendedorView view;
	private ArrayList<Vendedor> vendedores;
	private List<Vendedor> resultadosBusca;
	
	public VendedorPresenter(VendedorContract.VendedorView view) {
		this.view = view;
		// The first list comes from the session user's name, while later pages come from the
		// general listPage query.
		this.vendedores = new VendedorDao().findByUsuario(Session.getUsuario().name);
	}
	
	@Override
	public Vendedor getVendedor() {
		return vendedor;
	}
	
	@Override
	public void pesquisarVendedores(String text) {
		// Replaces any previous results and must run before pesquisarVendedoresPagina, which
		// appends to them.
		resultadosBusca = Buscas.buscarVendedores(text, 0);
	}

	@Override
	public void carregarPaginaVendedores(int page) {
		// the new page is appended to the current list
		vendedores.addAll(listarVendedores(page * 100));
	}

	@Override
	public void setVendedor(Vendedor object) {
		// A null selection is still stored, clearing the previous one, but the view is told only
		// about a non-null seller.
		vendedor = object;
		if (vendedor != null)
			view.returnSelectedVendedor();
	}

	@Override
	public ArrayList<Vendedor> getVendedores() {
		return vendedores;
	}

	@Override
	public List<Vendedor> getResultadosBusca() {
		return resultadosBusca;
	}

	@Override
	public void pesquisarVendedoresPagina(String search, int page) {
		// Further search pages are appended to resultadosBusca. An empty page changes nothing.
		List<Vendedor> lista = Buscas.buscarVendedores(search, page * 100);
		if (lista.size() > 0)
			resultadosBusca.addAll(lista);
	}
	
	/**
	 * Receives an offset of page * 100 from carregarPaginaVendedores, so page 1 reads from 100.
	 */
	private static ArrayList<Vendedor> listarVendedores(int page) {
		VendedorDao vendedorDao = new VendedorDao();
		return new ArrayList(vendedorDao.listPage(page));
	}
}
