/*
 * Lists vendedores in a vertical RecyclerView with dividers. onCreateView creates a
 * VendedorPresenter, which takes no view, so it never calls back into this fragment. The adapter
 * is filled from presenter.getVendedores once at view creation and is kept in a field. Nothing
 * here reloads the list.
 */
package br.com.brivora.mkmobile.view.configuracoes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.presenter.selection.SelecaoContract;
import br.com.brivora.mkmobile.presenter.configuracoes.VendedorPresenter;
import br.com.brivora.mkmobile.view.adapter.VendedorAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.Objects;

public final class FlexFragment extends Fragment {

    protected SelecaoContract.VendedorLista.VendedorContract<Object> presenter;
    /**
     * Held in a field instead of only being passed to the RecyclerView, so it can still be reached
     * after onCreateView returns.
     */
    protected VendedorAdapter adapter;
    protected RecyclerView recyclerView;

    public FlexFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View rootView = inflater.inflate(R.layout.fragment_flex, container, false);

        presenter = new VendedorPresenter<>();

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Fails fast with NullPointerException if getActivity() returns null, before the divider is built.
        final Context context = Objects.requireNonNull(getActivity());
        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // getVendedores is read only once, here; the adapter shows that snapshot for the life of
        // this view.
        adapter = new VendedorAdapter(getActivity(), presenter.getVendedores());
        recyclerView.setAdapter(adapter);

        return rootView;
    }
}
