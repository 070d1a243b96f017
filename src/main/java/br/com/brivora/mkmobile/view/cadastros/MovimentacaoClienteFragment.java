/*
 * Lists the products a client has bought: onCreateView builds a ClienteProdutosCompradosPresenter,
 * passes its getProdutosComprados result to a MovimentacaoAdapter and shows it in a vertical
 * RecyclerView with dividers between rows.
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

import br.com.brivora.mkmobile.presenter.sales.PedidoContracts;
import br.com.brivora.mkmobile.presenter.lists.ClienteProdutosCompradosPresenter;
import br.com.brivora.mkmobile.view.adapter.MovimentacaoAdapter;
import br.com.rksoftware.mastermobile.R;

public final class MovimentacaoClienteFragment extends Fragment {

    protected PedidoContracts.ClienteListContract.MovimentacaoPresenter<Object> presenter;
    protected MovimentacaoAdapter adapter;
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_movimentacao_cliente, container, false);

        // The presenter receives the fragment itself and is asked for its list once, when the
        // adapter is created, before the view is returned.
        presenter = new ClienteProdutosCompradosPresenter<>(this);
        adapter = new MovimentacaoAdapter(this.getActivity(), presenter.getProdutosComprados());

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Vertical dividers match the LinearLayoutManager, which lays rows out vertically by
        // default.
        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration((Context) this.getActivity(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        recyclerView.setAdapter(adapter);

        return view;
    }

}
