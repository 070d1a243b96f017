/*
 * Sends the chosen orders to the server in a background task, then refreshes local reference data.
 * filtrarSelecionados keeps the orders flagged as selected and totals their value. The task checks
 * the license and the server's web service version, then sends each order while reporting
 * progress. It then runs the sync services inside one transaction on the shared writable database.
 * Afterwards it recomputes temporary stock and updates seller flex balances for orders stored as
 * synchronized, and only then throws any collected per-order errors; onError and onSuccess both
 * refresh the view's list.
 */
package br.com.brivora.mkmobile.presenter.pedidos;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.brivora.license.LicenseService;
import br.com.brivora.ui.BaseAsyncTask;
import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.MkMobileDatabaseHelper;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoDescontoContract;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.service.FilialProdutoGradeSyncService;
import br.com.brivora.mkmobile.model.service.FilialProdutoSyncService;
import br.com.brivora.mkmobile.model.service.PedidoEnvioService;
import br.com.brivora.mkmobile.model.service.PrecoEscalonadoService;
import br.com.brivora.mkmobile.model.service.PrecoTabelaSyncService;
import br.com.brivora.mkmobile.model.service.ProdutoSyncService;
import br.com.brivora.mkmobile.model.service.TabelaPrecoSyncService;
import br.com.brivora.mkmobile.model.service.VendedorFormaPagamentoSyncService;
import br.com.brivora.mkmobile.model.service.VendedorSyncService;
import br.com.brivora.mkmobile.model.service.VendedorTabelaPrecoSyncService;
import br.com.brivora.mkmobile.model.service.VersaoService;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.util.FlexUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.util.StockUpdater;
import br.com.brivora.mkmobile.view.pedidos.SincronizarPedidoActivity;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.transport.HttpResponseException;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SincronizarPedidoPresenter<V extends PedidoDescontoContract.PedidoDescontoView> extends BasePresenter<V> {

	public SincronizarPedidoActivity activity;
	public PedidoDescontoContract.PedidoDescontoView view;
	public List<Pedido> pedidos;
	public List<Pedido> pedidosJaSincronizados;
	public Double total;

	SQLiteDatabase database;

	public SincronizarPedidoPresenter(SincronizarPedidoActivity activity, PedidoDescontoContract.PedidoDescontoView view) {
		this.view = view;
		this.activity = activity;
		database = MkMobileDatabaseHelper.getInstance().getWritableDatabase();
	}

	// Keeps only orders whose getSelecionado() is 1, in input order, and recomputes total from
	// them; two selected orders worth 10.0 and 25.5 give 35.5, and an empty input gives an empty
	// list and 0.0.
	public final List<Pedido> filtrarSelecionados(ArrayList<Pedido> pedidosInput) {
		total = 0.0;
		List<Pedido> pedidosRetorno = new ArrayList<>();
		for (int i = 0; i < pedidosInput.size(); i++) {
			if (pedidosInput.get(i).getSelecionado() == 1) {
				pedidosRetorno.add(pedidosInput.get(i));
				total += pedidosInput.get(i).getValorTotal();
			}
		}
		return pedidosRetorno;
	}

	public final class SincronizarPedidoTask extends BaseAsyncTask<List<Pedido>, Integer, Void> {

		public SincronizarPedidoTask(Context context, String msgLoading) {
			super(context, msgLoading, 1);
		}

		@Override
		public final Void runInBackground(List<Pedido>... params) throws Exception {
			return sincronizarPedidos(params);
		}

		@Override
		protected final void onProgressUpdate(Integer... values) {
			if (values == null) return;
			if (values.length < 2) return;

			int quantity = values[0];
			int quantities = values[1];

			// A registered listener's dialog takes precedence over the task's own; updates are
			// dropped while it is not showing, so the first pair (0, n) sets the maximum and each
			// sent order moves the bar to 1/n, 2/n and so on.
			ProgressDialog dialog = null;
			if (this.listener != null) {
				dialog = this.listener.getDialog();
			} else dialog = this.dialog;

			if (dialog == null) return;
			if (!dialog.isShowing()) return;

			dialog.setMax(quantities);
			dialog.setProgress(quantity);
		}

		@Override
		public final void onError(Exception exception, Context context) {
			// Nothing is shown once the activity is finishing; a null or empty message falls back
			// to the generic text.
			if (activity.isFinishing()) return;
			if (StringUtils.isNullOrEmpty(exception.getMessage())) {
				view.showError("Um erro desconhecido ocorreu, tente novamente.");
			} else {
				view.showError(exception.getMessage());
			}
			view.updateList();
		}

		@Override
		public final void onSuccess(Void result) {
			if (!activity.isFinishing()) {
				view.showSuccess();
				view.updateList();
			}
		}

		private Void sincronizarPedidos(List<Pedido>... params) throws Exception {
			String error = "";
			try {
				List<Pedido> pedidos = params[0];
				publishProgress(0, pedidos.size());

				LicenseService licenseService = new LicenseService(
						activity,
						"MKMobile",
						Session.getFilial().cgc,
						Session.getUsuario().name,
						Session.getFilial().cpf);
				if (!licenseService.checkLicense()) throw new Exception("Sem licença disponível!");

				Preferences.activate();
				VersaoService versaoService = new VersaoService();
				// The fetched version is stored, then read back: below 13 the task stops before
				// any order is sent, and the same stored value later gates the syncs at 221 and
				// 226.
				Preferences.saveVersion(versaoService.fetchVersion());
				if (Preferences.getVersion() < 13) throw new Exception("WebService no servidor deve ser versão 1.3 ou superior. Entre em contato com o suporte técnico");

				PedidoEnvioService syncService = new PedidoEnvioService();

				final int quantities = pedidos.size();
				int i = 0;
				for (Pedido pedido : pedidos) {
					// A failed send does not stop the loop; each non-empty message is appended as
					// "Pedido: <id> - <message>", with a blank line between entries.
					String message = syncService.enviarPedido(pedido);

					if (!StringUtils.isNullOrEmpty(message)) {
						if (!StringUtils.isNullOrEmpty(error)) error += "\n\n";
						error += "Pedido: " + pedido.getId() + " - " + message;
					}

					i++;

					publishProgress(i, quantities);
				}

				// Orders are sent outside this transaction. If any sync throws, finishTransaction
				// ends it without setTransactionSuccessful, so its writes on this connection roll
				// back and the stock and flex steps are skipped.
				database.beginTransaction();
				try {
					FilialProdutoSyncService filialProdutoSyncService = new FilialProdutoSyncService();
					filialProdutoSyncService.syncFiliaisProdutos();
					System.gc();

					VendedorSyncService vendedorSyncService = new VendedorSyncService();
					vendedorSyncService.sync();
					System.gc();

					VendedorTabelaPrecoSyncService vendedorTabelaPrecoSyncService = new VendedorTabelaPrecoSyncService();
					vendedorTabelaPrecoSyncService.sync();
					System.gc();

					if (Preferences.getVersion() >= 221) {
						VendedorFormaPagamentoSyncService vendedorFormaPagamentoSyncService = new VendedorFormaPagamentoSyncService();
						vendedorFormaPagamentoSyncService.sync();
						System.gc();
					}

					if (Preferences.getVersion() >= 226) {
						FilialProdutoGradeSyncService filialProdutoGradeSyncService = new FilialProdutoGradeSyncService();
						filialProdutoGradeSyncService.syncGradesProdutos();
						System.gc();
					}

					// These four syncs run only when mobileAutoSync equals "S", compared
					// case-sensitively.
					if (Session.getUsuario().mobileAutoSync.equals("S")) {
						ProdutoSyncService produtoSyncService = new ProdutoSyncService();
						produtoSyncService.syncProdutos();
						System.gc();

						TabelaPrecoSyncService tabelaPrecoSyncService = new TabelaPrecoSyncService();
						tabelaPrecoSyncService.sync();
						System.gc();

						PrecoTabelaSyncService precoTabelaSyncService = new PrecoTabelaSyncService();
						precoTabelaSyncService.syncPrecoTabelas();
						System.gc();

						PrecoEscalonadoService precoEscalonadoService = new PrecoEscalonadoService();
						precoEscalonadoService.syncPrecoEscalonado();
						System.gc();
					}

					database.setTransactionSuccessful();
				} finally {
					finishTransaction();
				}
			} catch (HttpResponseException httpException) {
				throw new Exception("Licença não pôde ser verificada. Verifique a data do sistema.");
			}

			StockUpdater.atualizarEstoqueTemporario();

			// The orders the server took are stored as synchronized by now; only they are debited.
			// Matching relies on Pedido.equals.
			pedidosJaSincronizados = new PedidoMapper().queryList("SELECT * FROM pedidos WHERE sincronizado = 1");
			List<Pedido> sucessos = new ArrayList<Pedido>();
			// This loop reads the presenter's pedidos field, because the task's parameter list was
			// local to the try block; the field must hold the sent orders for them to be debited.
			for (Pedido p : pedidos) {
				if (pedidosJaSincronizados.contains(p)) {
					sucessos.add(p);
				}
			}

			FlexUtil.updateSellerFlexBalances(sucessos);

			// Send errors surface only after stock and flex updates, so a partly successful batch
			// still updates both.
			if (!StringUtils.isNullOrEmpty(error)) throw new Exception(error);

			return null;
		}
	}

	// Ends the transaction only when one is open, because endTransaction without one throws
	// IllegalStateException; it runs from the finally block on both paths.
	final void finishTransaction() {
		if (database.inTransaction()) database.endTransaction();
		System.gc();
	}
}
