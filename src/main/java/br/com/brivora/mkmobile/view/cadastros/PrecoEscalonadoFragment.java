/*
 * Lists a product's tiered prices in a vertical RecyclerView. onCreateView creates a
 * ProdutoDetalhesPresenter bound to this fragment and sets a linear layout manager with divider
 * lines. It then hands the presenter's item list to a ProdutoPrecoAdapter. The list is read once
 * at view creation, and nothing in this fragment refreshes it afterwards.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.presenter.sales.ProdutoContract;
import br.com.brivora.mkmobile.presenter.lists.ProdutoDetalhesPresenter;
import br.com.brivora.mkmobile.view.adapter.ProdutoPrecoAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.Objects;

public final class PrecoEscalonadoFragment extends Fragment {

    protected RecyclerView recyclerView;
    /**
     * Assigned anew on each onCreateView, so a recreated view gets a fresh presenter and a fresh
     * item list.
     */
    protected ProdutoContract.ProdutoPrecosContract.PrecoEscalonadoLista<Object> presenter;

    public PrecoEscalonadoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_preco_escalonado, container, false);

        presenter = new ProdutoDetalhesPresenter<>(this);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // The layout manager must be set for the RecyclerView to lay out rows; LinearLayoutManager
        // stacks them vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Fails fast with NullPointerException if getActivity() returns null, rather than inside the
        // decoration constructor.
        final Context context = Objects.requireNonNull(getActivity());
        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // getItensProduto is called exactly once here, and the adapter works from that list for
        // the life of this view.
        recyclerView.setAdapter(new ProdutoPrecoAdapter(getActivity(), presenter.getItensProduto()));

        return rootView;
    }
}
