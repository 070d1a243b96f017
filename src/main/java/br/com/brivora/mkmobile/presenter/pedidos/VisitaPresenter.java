/*
 * Loads a visit for display and saves it back. loadData reads the activity's intent and either
 * loads an existing visit by idVisita or builds a new one for the current client and seller,
 * stamped with the current date and time. It keeps those values in the presenter and passes them
 * to the view. saveVisita turns that state into a Visit and updates or inserts it, so loadData
 * must run first.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.annotation.SuppressLint;
import android.app.Activity;

import br.com.brivora.mkmobile.presenter.pedido.PedidoClienteContract;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.VendedorDao;
import br.com.brivora.mkmobile.model.dao.VisitaDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.model.domain.Visit;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.util.Session;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class VisitaPresenter<V extends PedidoClienteContract.PedidoClienteView> extends BasePresenter<V> implements PedidoClienteContract.PedidoClientePresenter<V> {

	private int idVisita;
	private String data;
	private String hora;
	private String observacao;

	private PedidoClienteContract.PedidoClienteView view;
	private Activity activity;
	private Cliente cliente;
	private Vendedor vendedor;

	private VisitaDao visitaDao;
	private ClienteDao clienteDao;
	private VendedorDao vendedorDao;

	public VisitaPresenter(Activity activity, PedidoClienteContract.PedidoClienteView view) {
		this.activity = activity;
		this.view = view;
		this.visitaDao = new VisitaDao();
		this.clienteDao = new ClienteDao();
		this.vendedorDao = new VendedorDao();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public final void loadData() {
		// -1 marks a new visit; saveVisita also uses it to choose between update and insert.
		idVisita = activity.getIntent().getIntExtra("idVisita", -1);

		if (idVisita != -1) {
			// The edit path takes client and seller from the stored visit rather than from the
			// intent or the session.
			Visit visit = (Visit) visitaDao.findById(idVisita);
			cliente = (Cliente) clienteDao.findById(visit.client);
			vendedor = (Vendedor) vendedorDao.findById(visit.seller);
			data = DataUtil.formatarData(visit.date);
			hora = visit.time;
			observacao = visit.reason;
		} else {
			if (activity.getIntent().getIntExtra("idCliente", -1) != -1) {
				cliente = (Cliente) clienteDao.findById(activity.getIntent().getIntExtra("idCliente", -1));
			}

			// The session user's seller wins; otherwise the client's seller is used, which needs
			// an idCliente extra to have loaded cliente.
			if (Session.getUsuario().seller != null) {
				vendedor = (Vendedor) vendedorDao.findById(Session.getUsuario().seller);
			} else {
				vendedor = (Vendedor) vendedorDao.findById(cliente.getIdVendedor());
			}

			SimpleDateFormat sdfData = new SimpleDateFormat("dd/MM/yyyy");
			data = sdfData.format(Calendar.getInstance().getTime());
			// "HH" is the 24-hour clock, so 14:30 is shown as 14:30.
			SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
			hora = sdfHora.format(Calendar.getInstance().getTime());

			observacao = "";
		}

		view.showVisita(cliente, data, hora, observacao);
	}

	@Override
	public final void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	@Override
	public final boolean saveVisita() {
		Visit visit = new Visit();
		visit.client = cliente.getId();
		visit.seller = vendedor.getId();
		// dd/MM/yyyy -> yyyy-MM-dd
		visit.date = data.substring(6, 10) + "-" + data.substring(3, 5) + "-" + data.substring(0, 2);
		visit.time = hora;
		visit.reason = observacao;
		visit.extra = 0;

		try {
			if (idVisita != -1) {
				visit.key = idVisita;
				visitaDao.update(visit);
			} else {
				visitaDao.insert(visit);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
