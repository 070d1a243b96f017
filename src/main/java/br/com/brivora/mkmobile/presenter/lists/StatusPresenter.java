/*
 * Lists order statuses for selection, other than the one described as 'Fechado'. The first list is
 * loaded in the constructor, and pages are appended to it. Search results are kept in a separate
 * list that the first search call replaces. Choosing a status stores it and tells the view to
 * return it.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.StatusContract;
import br.com.brivora.mkmobile.model.dao.StatusMapper;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.Buscas;

import java.util.ArrayList;
import java.util.List;

public final class StatusPresenter<V extends StatusContract.StatusView> extends BasePresenter<V>
		implements StatusContract.StatusPresenter<V> {
	
	private StatusContract.StatusView view;
	private Status status;
	private ArrayList<Status> statusLista;
	private List<Status> resultadosBusca;
	
	public StatusPresenter(StatusContract.StatusView view) {
		this.view = view;
		StatusMapper statusDao = new StatusMapper();
		// Loaded when the presenter is built, sorted by description.
		this.statusLista = new ArrayList<>(statusDao.queryList("SELECT * FROM status WHERE descricao != 'Fechado' ORDER BY descricao"));
	}
	
	@Override
	public Status getStatus() {
		return status;
	}
	
	@Override
	public void setStatus(Status object) {
		// A null selection is ignored, so the previous status stays and the view is not notified.
		if (object != null) {
			status = object;
			view.returnStatus();
		}
	}
	
	@Override
	public void pesquisarStatus(String busca) {
		// Replaces the earlier results and must run before pesquisarStatusPagina, which appends to
		// this list.
		resultadosBusca = Buscas.buscarStatus(busca, 0);
	}
	
	@Override
	public void carregarPaginaStatus(int page) {
		// the new page is appended to the previous list
		statusLista.addAll(listarStatus(page));
	}
	
	/**
	 * The page is multiplied by 100 to give the offset passed to listPage, so page 3 reads from
	 * 300.
	 */
	private static ArrayList<Status> listarStatus(int page) {
		StatusMapper statusDao = new StatusMapper();
		return new ArrayList<Status>(statusDao.listPage(page * 100));
	}
	
	@Override
	public ArrayList<Status> getStatusLista() {
		return statusLista;
	}
	
	@Override
	public List<Status> getResultadosBusca() {
		return resultadosBusca;
	}
	
	/**
	 * Further search pages are appended to resultadosBusca. An empty page
	 * leaves the list unchanged.
	 */
	@Override
	public void pesquisarStatusPagina(String search, int page) {
		List<Status> lista = Buscas.buscarStatus(search, page * 100);
		if (lista.size() > 0)
			resultadosBusca.addAll(lista);
	}
}
