/*
 * Lists the price tables that apply to one product in a vertical RecyclerView with dividers.
 * onCreateView creates a ProdutoTabelaPrecoPresenter bound to this fragment. It then builds a
 * ProdutoTabelaPrecoAdapter from two presenter results: the list of price tables and the product
 * itself. Both are read once when the view is created, and nothing here reloads them.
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
import br.com.brivora.mkmobile.presenter.lists.ProdutoTabelaPrecoPresenter;
import br.com.brivora.mkmobile.view.adapter.ProdutoTabelaPrecoAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.Objects;

public final class TabelaPrecosFragment extends Fragment {

    protected ProdutoContract.ProdutoTabelaPreco.ProdutoTabelaPrecoPresenterContract<Object> presenter;
    protected RecyclerView recyclerView;

    public TabelaPrecosFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tabela_precos, container, false);

        // A new presenter is made each time the view is created, so the data below reflects the
        // moment of creation.
        this.presenter = new ProdutoTabelaPrecoPresenter<>(this);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Fails fast with NullPointerException if getActivity() returns null, before the divider decoration
        // is built.
        final Context context = Objects.requireNonNull(getActivity());
        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        // The adapter receives the product alongside its price tables. Both come from the same
        // presenter instance created just above.
        recyclerView.setAdapter(new ProdutoTabelaPrecoAdapter(getActivity(), presenter.listarTabelasPrecoDoProduto(), presenter.getProduto()));

        return rootView;
    }

}
