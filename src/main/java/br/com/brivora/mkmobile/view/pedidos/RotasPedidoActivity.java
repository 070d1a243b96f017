/*
 * Lists the clients of a visit route and sends taps to the order screen, the visit screen or the
 * last order. RotaVisitaPresenter holds the current route, the search filter and the item list.
 * onCreate selects the default route, loads its items and hands getItems() to the adapter, and an
 * endless-scroll listener loads further pages into it. A route change or a search text change
 * reloads the presenter's items and resets the adapter's list. selectedPosition ties the steps
 * together: dialogs, launched screens and onActivityResult read the row at that index, and
 * onItemUpdated writes the refreshed status, visit id and order id back into it.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.mkmobile.presenter.pedido.PedidoListContract;
import br.com.brivora.mkmobile.model.domain.Route;
import br.com.brivora.mkmobile.model.vo.MovimentoVO;
import br.com.brivora.mkmobile.presenter.pedidos.RotaVisitaPresenter;
import br.com.brivora.mkmobile.util.EndlessScrollListener;
import br.com.brivora.mkmobile.util.LocationUtil;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.BaseActivity;
import br.com.brivora.mkmobile.view.adapter.RotaClientesAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

import org.parceler.Parcels;

public class RotasPedidoActivity extends BaseActivity
        implements PedidoListContract.PedidoListView, SearchView.OnQueryTextListener {

    /**
     * Null until the first click or long press, and set before any dialog or screen opens. Every
     * later callback reads the row at this index, so they rely on the list still holding the same
     * row there.
     */
    private Integer selectedPosition;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    RotaClientesAdapter rotaClientesAdapter;
    PedidoListContract.PedidoListPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RotaVisitaPresenter<>(this);

        setContentView(R.layout.activity_rotas_pedido);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default route may be null, which is why the subtitle is set only when a route
        // exists.
        presenter.setRota(presenter.getRotaPadrao());

        if (presenter.getRota() != null) {
            toolbar.setSubtitle(presenter.getRota().description);
        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Loading must happen before the adapter is built, because the adapter takes the
        // presenter's current list from getItems.
        presenter.loadItems(presenter.getRota());

        rotaClientesAdapter = new RotaClientesAdapter(getApplicationContext(), presenter.getItems());
        recyclerView.setAdapter(rotaClientesAdapter);
        rotaClientesAdapter.itemLongClickListener = (v, position) -> showItemMenu(v, position);

        rotaClientesAdapter.itemClickListener = (v, position) -> onItemClick(v, position);

        // A page is loaded into the presenter. New rows only appear if loadPage adds to the same
        // list the adapter already holds, since only an insert notification follows.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

            @Override
            public void onLoadMore(int page, RecyclerView view) {
                // The count before loading marks where the new rows start. For example, with 20
                // rows and a page of 20 more, rows 20 to 39 are announced as inserted.
                int i = rotaClientesAdapter.getItemCount();
                presenter.loadPage(presenter.getRota(), page);
                // The notification is posted rather than sent at once because RecyclerView rejects
                // adapter changes made inside a scroll callback.
                view.post(() -> atualizarLista(i));
            }

            private void atualizarLista(int i) {
                rotaClientesAdapter.notifyItemRangeInserted(i, rotaClientesAdapter.getItemCount() - i);
            }
        });
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    /**
     * The menu options come from the presenter for this row. The dialog opens with nothing
     * preselected (-1), and a choice is handled by onItemMenuSelected.
     */
    private void showItemMenu(View v, int position) {
        selectedPosition = position;

        final List<String> listOptions = presenter.getOpcoes(rotaClientesAdapter.getItem(selectedPosition));

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_item, listOptions);
        androidx.appcompat.app.AlertDialog.Builder builderSingle = new androidx.appcompat.app.AlertDialog.Builder(this);
        builderSingle.setTitle("Menu");

        builderSingle.setSingleChoiceItems(arrayAdapter, -1, (dialog, which) -> onItemMenuSelected(listOptions, dialog, which));
        builderSingle.show();
    }

    /**
     * The status text picks the target: "Realizado" opens the last order, "Visitado" opens the
     * visit, and anything else starts a new order. The strings must match the row's status
     * exactly.
     */
    private void onItemClick(View v, int position) {
        // Stored first, because every open method reads the row through selectedPosition.
        selectedPosition = position;
        String status = rotaClientesAdapter.getItem(selectedPosition).status;
        // The status must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (status) {
            case "Realizado":
                openLastOrder();
                break;
            case "Visitado":
                openVisit();
                break;
            default:
                openOrderScreen();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The route menu is added only when the user may change the route. The search menu is
        // always added.
        if (presenter.isAlterarRota()) {
            getMenuInflater().inflate(R.menu.menu_rota, menu);
        }

        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Typing in the search view reaches onQueryTextChange through this activity.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chooseRota) {

            // The current route is preselected through getPosition, which matches with equals and
            // yields -1 when the route is absent, leaving no entry checked.
            ArrayAdapter<Route> tabelaPrecoAdapter = new ArrayAdapter<>(this, R.layout.list_item_selecao_tabelapreco, presenter.getRotas());
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle("Rotas");

            builder.setSingleChoiceItems(tabelaPrecoAdapter, tabelaPrecoAdapter.getPosition(presenter.getRota()), (dialog, which) -> onRouteChosen(dialog, which));
            builder.create().show();
        }

        return super.onOptionsItemSelected(item);
    }

    private void onRouteChosen(DialogInterface dialog, int which) {

        // Picking a route sets it on the presenter, updates the subtitle, reloads that route's
        // items and replaces the adapter's list.
        presenter.setRota((Route) presenter.getRotas().get(which));
        toolbar.setSubtitle(presenter.getRota().description);
        presenter.loadItems(presenter.getRota());
        rotaClientesAdapter.setItems(presenter.getItems());
        rotaClientesAdapter.notifyDataSetChanged();
        recyclerView.setHasFixedSize(true);

        // The dismiss is skipped when the activity is finishing or no dialog was passed.
        if (!isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; filtering
        // already happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // The query is stored in the presenter and the current route is reloaded with it. Clearing
        // the text reloads with the empty query the same way.
        presenter.filtrar(query);
        presenter.loadItems(presenter.getRota());
        rotaClientesAdapter.setItems(presenter.getItems());
        rotaClientesAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Dispatch is by the option's label, so the labels here must match the strings from getOpcoes
     * exactly. An unknown label only closes the dialog.
     */
    private void onItemMenuSelected(List<String> listOptions, DialogInterface dialog, int which) {
        String s = listOptions.get(which);
        switch (s) {
            case "Visualizar última Visita":
                openVisit();
                break;
            case "Excluir última Visita":
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage("Tem certeza que deseja excluir a última visita?");
                builder.setNegativeButton("Não", null);
                // "Sim" calls cancelDialog, which deletes the selected row's last visit through
                // the presenter.
                builder.setPositiveButton("Sim", (dialog1, which1) -> cancelDialog(dialog1, which1));
                builder.create().show();
                break;
            case "Realizar Visita":
                final Intent intent = new Intent(this, VisitaActivity.class);
                intent.putExtra("idCliente",
                        rotaClientesAdapter.getItem(selectedPosition).getId());


                // Request code 2 makes onActivityResult reload the row when the visit is saved.
                startActivityForResult(intent, 2);
                break;
            case "Visualizar último Pedido":
                openLastOrder();
                break;
            case "Realizar Pedido":

                // For a visited row the user is first asked about deleting the visit. Both answers
                // open the order screen: "Não" through onCancelDeleteVisit, and "Sim" through
                // openLocationSettings, which deletes the visit first.
                if (rotaClientesAdapter.getItem(selectedPosition).status.equals("Visitado")) {
                    androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder1.setMessage("Deseja excluir a última visita?");
                    builder1.setNegativeButton("Não", (dialog12, which1) -> onCancelDeleteVisit(dialog12, which1));
                    builder1.setPositiveButton("Sim", (dialog13, which12) -> openLocationSettings(dialog13, which12));
                    builder1.create().show();
                } else {
                    openOrderScreen();
                }

                break;
            default:
                break;
        }

        // The menu dialog closes after any choice, even when a confirmation dialog was just
        // opened.
        dialog.dismiss();
    }

    private void onCancelDeleteVisit(DialogInterface dialog, int which) {
        openOrderScreen();
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        presenter.excluirVisita(rotaClientesAdapter.getItem(selectedPosition));
        openOrderScreen();
    }

    private void cancelDialog(DialogInterface dialog, int which) {
        presenter.excluirVisita(rotaClientesAdapter.getItem(selectedPosition));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1 (order screen) and 2 (visit or unsynced last order) both reload the selected row
        // on RESULT_OK. Code 3 from openVisit is not handled, so only viewing a visit never
        // triggers a reload.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            presenter.reload(rotaClientesAdapter.getItem(selectedPosition));
        } else if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            presenter.reload(rotaClientesAdapter.getItem(selectedPosition));
        }
    }

    @Override
    public void onItemUpdated(MovimentoVO movimentoSelected) {
        // The refreshed values are copied into the row at selectedPosition, and only that row is
        // redrawn.
        rotaClientesAdapter.getItem(selectedPosition).idVisita = movimentoSelected.idVisita;
        rotaClientesAdapter.getItem(selectedPosition).idPedido = movimentoSelected.idPedido;
        rotaClientesAdapter.getItem(selectedPosition).status = movimentoSelected.status;
        rotaClientesAdapter.notifyItemChanged(selectedPosition);
    }

    private void openOrderScreen() {
        // When the user's forceGps flag is "S" and GPS is off, the GPS prompt replaces the order
        // screen.
        if (Session.getUsuario().forceGps.equals("S") && !LocationUtil.isGpsEnabled()) {
            askEnableGps();
        } else {
            final Intent intent = new Intent(this, PedidosActivity.class);
            intent.putExtra("idCliente",
                    rotaClientesAdapter.getItem(selectedPosition).getId());
            startActivityForResult(intent, 1);
        }
    }

    private void openLastOrder() {

        // An order whose getSincronizado equals 0 opens in PedidosActivity with result code 2. Any
        // other order opens in DetalhesPedidoActivity without a result. findPedido runs once for
        // the test and once more for the extra.
        if (presenter.findPedido(rotaClientesAdapter
                .getItem(selectedPosition)
                .idPedido).getSincronizado().equals(0)) {
            final Intent intent = new Intent(this, PedidosActivity.class);
            intent.putExtra("pedido", Parcels.wrap(presenter.findPedido(rotaClientesAdapter
                    .getItem(selectedPosition)
                    .idPedido)));
            startActivityForResult(intent, 2);
        } else {
            final Intent intent = new Intent(this, DetalhesPedidoActivity.class);
            intent.putExtra("pedido", Parcels.wrap(presenter.findPedido(rotaClientesAdapter
                    .getItem(selectedPosition)
                    .idPedido)));
            startActivity(intent);
        }
    }

    private void openVisit() {
        final Intent intent = new Intent(this, VisitaActivity.class);
        // The visit id is taken from the row's idVisita field, which onItemUpdated fills from
        // the result.
        intent.putExtra("idVisita", rotaClientesAdapter.getItem(selectedPosition).idVisita);

        // Code 3 has no branch in onActivityResult, so returning from this screen leaves the row
        // unchanged.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onDestroy() {
        rotaClientesAdapter = null;
        presenter = null;
        super.onDestroy();
    }
}
