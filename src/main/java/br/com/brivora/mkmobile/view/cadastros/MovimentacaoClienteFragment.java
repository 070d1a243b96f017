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

/**
 * Lists the products a client has bought, using a presenter built with this fragment.
 */
public final class MovimentacaoClienteFragment extends Fragment {

    protected PedidoContracts.MovimentacaoCliente.MovimentacaoClientePresenter<Object> presenter;
    protected MovimentacaoAdapter adapter;
    protected RecyclerView recyclerView;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_movimentacao_cliente, container, false);

        presenter = new ClienteProdutosCompradosPresenter<>(this);
        // The adapter is built once from the list the presenter returns here. Rows reflect that
        // one call.
        adapter = new MovimentacaoAdapter(this.k(), presenter.getProdutosComprados());

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager());

        androidx.recyclerview.widget.d decoration = new androidx.recyclerview.widget.d((Context) this.k());
        recyclerView.a(decoration);

        recyclerView.setAdapter(adapter);

        return view;
    }

}
