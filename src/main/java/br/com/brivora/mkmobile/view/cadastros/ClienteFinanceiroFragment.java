/*
 * Shows a customer's receivables as a vertical list with dividers. Everything is built in
 * onCreateView, which creates a presenter bound to this fragment, gives its receivables to a new
 * adapter and attaches that adapter to the recycler view.
 */
package br.com.brivora.mkmobile.view.cadastros;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.presenter.sales.PedidoContracts;
import br.com.brivora.mkmobile.presenter.lists.ClienteContasReceberPresenter;
import br.com.brivora.mkmobile.view.adapter.ContasAReceberAdapter;
import br.com.rksoftware.mastermobile.R;

import java.util.Objects;

public final class ClienteFinanceiroFragment extends Fragment {

    protected ContasAReceberAdapter adapter;
    protected RecyclerView recyclerView;
    protected PedidoContracts.ContasReceberContract.ContasReceberLista<Object> presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the layout to container; the fragment
        // returns the root and the framework attaches it.
        View rootView = inflater.inflate(R.layout.fragment_financeiro_cliente, container, false);
        // The presenter is created here rather than in onCreate, so each new view gets a fresh
        // presenter and adapter.
        presenter = new ClienteContasReceberPresenter<>(this);
        // The adapter receives the presenter's receivables once, at construction; nothing in this
        // class refreshes it later.
        adapter = new ContasAReceberAdapter(getActivity(), presenter.getContasAReceber());
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This throws NullPointerException when getActivity() returns null, instead of handing null to
        // DividerItemDecoration.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
