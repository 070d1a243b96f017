/*
 * Shows the products of an order in a list and passes every user action to the presenter, which
 * calls back into this fragment through the view methods. A tap opens the item for editing, unless
 * selection mode is active, in which case it toggles the item's selection. A long tap toggles
 * selection and starts a contextual action mode with a delete action. The floating button asks the
 * presenter for a new product, and the presenter answers through openProductSelection or
 * openEditItem, which start activities for a result. onActivityResult sends those results back to
 * the presenter. setPresenter has to run before onCreateView, because the adapter is built from
 * the presenter's list.
 */
package br.com.brivora.mkmobile.view.pedidos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoScreen.PedidoPresenter;
import br.com.brivora.mkmobile.presenter.pedido.PedidoContract.PedidoScreen.PedidoProdutos.PedidoProdutoView;
import br.com.brivora.mkmobile.model.domain.PedidoProduto;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.brivora.mkmobile.util.DialogUtil;
import br.com.brivora.mkmobile.view.adapter.PedidoProdutoAdapter;
import br.com.brivora.mkmobile.view.cadastros.ProdutosActivity;
import br.com.rksoftware.mastermobile.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Objects;

import org.parceler.Parcels;

public final class PedidoProdutosFragment extends Fragment implements PedidoProdutoView {

    /**
     * These request codes tell the two activities started for a result apart, and onActivityResult
     * matches on them.
     */
    private static int REQUEST_ADD_ITEM = 1;
    private static int REQUEST_EDIT_ITEM = 2;

    /**
     * This is the result code the edit screen must return for REQUEST_EDIT_ITEM; any other code
     * from that screen is ignored.
     */
    protected static int RESULT_EDIT = 1002;
    private RecyclerView recyclerView;
    private PedidoProdutoAdapter adapter;
    /**
     * The field is non-null while selection mode is active, and onItemClick checks it to choose
     * between toggling and editing.
     */
    ActionMode actionMode;
    PedidoPresenter presenter;

    @Override
    public void setPresenter(PedidoPresenter presenter) {
        this.presenter = (PedidoPresenter) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_produtos, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter starts out with the presenter's list; updateList later gives it a fresh
        // copy.
        adapter = new PedidoProdutoAdapter(getActivity(), presenter.getPedidoProdutoList());
        recyclerView.setAdapter(adapter);
        adapter.clickListener = (this::onItemClick);
        adapter.longClickListener = (this::onItemLongClick);

        FloatingActionButton cart = view.findViewById(R.id.fab);
        cart.setOnClickListener(this::onFabClick);

        return view;
    }

    private void onItemClick(View v, int position) {
        if (actionMode != null) {
            toggleSelection(position);
            return;
        }

        // The position is passed along with the item so the presenter knows which row is being
        // edited.
        PedidoProduto res = (PedidoProduto) adapter.getItem(position);
        presenter.abrirEdicaoItem(position, res);
    }

    private void onItemLongClick(View v, int position) {
        toggleSelection(position);
    }

    private void onFabClick(View view) {
        presenter.newProduto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // There are three outcomes. A confirmed add passes the new item and seller to incluirItem.
        // Result code 3 from the add screen returns an existing product under "prod", and the
        // first matching order item is opened for editing (a null product does nothing). A
        // confirmed edit goes to editarItem. Every other combination, such as a cancel, is
        // dropped. The extra keys must match the ones the started activities put.
        if (requestCode == REQUEST_ADD_ITEM && resultCode == Activity.RESULT_OK) {
            PedidoProduto pp = Parcels.unwrap(data.getParcelableExtra("pp"));
            Vendedor vendedor = Parcels.unwrap(data.getParcelableExtra("vendedor"));
            presenter.incluirItem(pp, vendedor);
        } else if (requestCode == REQUEST_ADD_ITEM && resultCode == 3) {
            Produto prod = Parcels.unwrap(data.getParcelableExtra("prod"));
            if (prod != null) {
                presenter.abrirEdicaoPrimeiroItemQueAchar(prod.getId());
            }
        } else if (requestCode == REQUEST_EDIT_ITEM && resultCode == RESULT_EDIT) {
            PedidoProduto pp = Parcels.unwrap(data.getParcelableExtra("pp"));
            Vendedor vendedor = Parcels.unwrap(data.getParcelableExtra("vendedor"));
            presenter.editarItem(pp, vendedor);
        }
    }

    private void toggleSelection(int position) {

        // SparseBooleanArray.get returns false for an absent key, so the first toggle stores true.
        // The second toggle deletes the key instead of storing false, so size() counts only
        // selected rows: selecting rows 2 and 5 gives 2, and tapping 2 again gives 1.
        if (!this.adapter.selection.get(position)) {
            this.adapter.selection.put(position, true);
        } else {
            this.adapter.selection.delete(position);
        }
        // Every row is rebound against the updated selection.
        this.adapter.notifyDataSetChanged();
        boolean hasCheckedItems = this.adapter.selection.size() > 0;

        // The mode starts only when the count goes from zero to one, and it finishes when the last
        // row is deselected.
        if (hasCheckedItems && this.actionMode == null) {
            // there are some selected items, start the actionMode
            this.actionMode = ((AppCompatActivity) Objects.requireNonNull(getActivity()))
                    .startSupportActionMode(new ActionMode.Callback() {
                        @Override
                        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                            mode.getMenuInflater().inflate(R.menu.menu_delete, menu);
                            return true;
                        }

                        @Override
                        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                            // Only a confirmed dialog hands the adapter's selection map to the
                            // presenter. Returning false does not end the mode here.
                            if (item.getItemId() == R.id.delete) {
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(getActivity());
                                builder.setMessage("O produto será excluído do seu pedido")
                                        .setNegativeButton("Cancelar", (dialog, which) -> { // Do nothing.
                                        })
                                        .setPositiveButton("OK", (dialog, whichButton) -> {
                                            presenter.deleteSelectedItems(adapter.selection);
                                        });
                                builder.create().show();
                            }
                            return false;
                        }

                        @Override
                        public void onDestroyActionMode(ActionMode mode) {
                            // A new empty array clears every highlight, and the support action bar
                            // is shown again.
                            adapter.selection = new SparseBooleanArray();
                            adapter.notifyDataSetChanged();
                            Objects.requireNonNull(((AppCompatActivity) getActivity()).getDelegate().getSupportActionBar()).show();
                            new PedidosActivity();
                            // The field is cleared on the fragment returned by the static
                            // getProdutosFragment, so the next selection starts a new mode. If
                            // that call returns null, the field is left unchanged.
                            Fragment fragment = PedidosActivity.getProdutosFragment();
                            if (fragment != null) {
                                PedidoProdutosFragment produtosFragment = (PedidoProdutosFragment) fragment;

                                if (produtosFragment.actionMode != null) {
                                    produtosFragment.actionMode = null;
                                }
                            }
                        }

                        @Override
                        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                            return true;
                        }
                    });
        } else if (!hasCheckedItems && this.actionMode != null) {
            // there are no selected items, finish the actionMode
            this.actionMode.finish();
        }

        // The title is refreshed on every toggle; for example, three selected rows give "3 item(s)
        // selecionado(s)".
        if (this.actionMode != null) {
            this.actionMode.setTitle(this.adapter.selection.size() + " item(s) selecionado(s)");
        }
    }

    @Override
    public void showError() {
        DialogUtil.showToast(getActivity(), "Ocorreu um erro");
    }

    @Override
    public void updateList() {
        recyclerView.setHasFixedSize(true);

        // The presenter's list is copied into a new ArrayList, and setting the adapter again
        // rebinds every row.
        adapter.pedidoProdutos = new ArrayList<>(presenter.getPedidoProdutoList());
        adapter.setItems(adapter.pedidoProdutos);
        recyclerView.setAdapter(adapter);

        if (actionMode != null) {
            // Finishing the mode runs onDestroyActionMode, which clears the selection that pointed
            // at the old positions.
            actionMode.finish();
        }
    }

    @Override
    public void showMessage(final String msg) {
        DialogUtil.showToast(getActivity(), msg);
    }

    @Override
    public void openProductSelection() {
        // The order context travels in the extras wrapped with Parceler, and the result comes back
        // under REQUEST_ADD_ITEM.
        Intent intent = new Intent(getActivity(), ProdutosActivity.class);
        intent.putExtra("cliente", Parcels.wrap(presenter.getCliente()));
        intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));
        intent.putExtra("orcamento", Parcels.wrap(presenter.isOrcamento()));
        intent.putExtra("calculaSt", Parcels.wrap(presenter.isCalculandoST()));
        intent.putExtra("list", Parcels.wrap(presenter.getPedidoProdutoList()));
        intent.putExtra("formaPagamento", Parcels.wrap(presenter.getFormaPagamento()));
        startActivityForResult(intent, REQUEST_ADD_ITEM);
    }

    @Override
    public void openEditItem(PedidoProduto pp) {
        // The item being edited travels under "pp", which is the same key onActivityResult reads
        // back.
        Intent intent = new Intent(getActivity(), ProdutoPedidoActivity.class);
        intent.putExtra("cliente", Parcels.wrap(presenter.getCliente()));
        intent.putExtra("vendedor", Parcels.wrap(presenter.getVendedor()));
        intent.putExtra("list", Parcels.wrap(presenter.getPedidoProdutoList()));
        intent.putExtra("pp", Parcels.wrap(pp));
        intent.putExtra("calculaSt", Parcels.wrap(presenter.isCalculandoST()));
        startActivityForResult(intent, REQUEST_EDIT_ITEM);
    }

    @Override
    public void showDeleteSuccess(Integer qtdeProdutos) {
        showMessage(qtdeProdutos + " produto(s) excluído(s) com sucesso");
    }
}
