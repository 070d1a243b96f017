package br.com.brivora.mkmobile.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.presenter.lists.ClienteListPresenter;
import br.com.brivora.mkmobile.util.Session;
import br.com.brivora.mkmobile.view.cadastros.ClientesActivity;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.rksoftware.mastermobile.R;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * Client list of ListaClientesActivity, loaded in pages of PAGE_SIZE. A row click returns the
 * client to a caller that started the list for a result, or opens the client's record otherwise.
 */
public final class ClienteAdapter extends BaseItemAdapter<Cliente> {

    /**
     * Rows per page, both for the plain list and for the searches.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The flags the current list was loaded with. The activity reads them back to page the plain
     * list with the same filter.
     */
    public boolean financeFilter;
    public boolean defaulterFilter;

    private ListaClientesActivity activity;

    /**
     * Starts with the first page of the session user's clients. The presenter is not kept: the
     * searches go through the static ClienteListPresenter.buscarClientes.
     */
    public ClienteAdapter(ListaClientesActivity activity, ClienteListPresenter presenter, boolean financeFilter, boolean defaulterFilter) {
        super(activity, new ClienteDao().findPage(PAGE_SIZE, 0, Session.getUsuario().name, financeFilter, defaulterFilter));
        this.activity = activity;
        this.financeFilter = financeFilter;
        this.defaulterFilter = defaulterFilter;
    }

    /**
     * Replaces the list by the first page of the search. estados and cidades may be null, and a
     * list starting with "TODOS" is emptied by buscarClientes, meaning no filter.
     */
    public void filter(String text, ArrayList<EstadoCidade> estados, ArrayList<Cidade> cidades, boolean financeFilter, boolean defaulterFilter) {
        this.financeFilter = financeFilter;
        this.defaulterFilter = defaulterFilter;
        setItems(ClienteListPresenter.buscarClientes(text, 0, PAGE_SIZE, estados, cidades, financeFilter, defaulterFilter));
    }

    /**
     * Appends the given page of the same search, read from offset page times PAGE_SIZE.
     */
    public void filterPage(String text, int page, ArrayList<EstadoCidade> estados, ArrayList<Cidade> cidades, boolean financeFilter, boolean defaulterFilter) {
        addItems(ClienteListPresenter.buscarClientes(text, page * PAGE_SIZE, PAGE_SIZE, estados, cidades, financeFilter, defaulterFilter));
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cliente, parent, false);
        return new ClienteViewHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Cliente cliente) {
        ClienteViewHolder clienteHolder = (ClienteViewHolder) holder;
        // A client created on the device has no idMasterKey until it is synchronised.
        clienteHolder.codigo.setText(cliente.getIdMasterKey() != null ? String.valueOf(cliente.getIdMasterKey()) : "");
        clienteHolder.nome.setText(cliente.getNome());
        clienteHolder.fantasia.setText(cliente.getNomeFantasia());
        clienteHolder.cidade.setText(cliente.getCidade() + "/" + cliente.getUf());
    }

    /**
     * Started for a result (order header, order filter), the client goes back under "cliente" with
     * result code 1 and the list closes. Otherwise the client's record opens with request code 2,
     * so a save (RESULT_OK) reloads the list.
     */
    private void onClienteClick(int position) {
        Cliente cliente = getItem(position);
        if (activity.getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("cliente", Parcels.wrap(cliente));
            activity.setResult(1, data);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, ClientesActivity.class);
            intent.putExtra("cliente", Parcels.wrap(cliente));
            activity.startActivityForResult(intent, 2);
        }
    }

    final class ClienteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView codigo;
        TextView nome;
        TextView fantasia;
        TextView cidade;

        ClienteViewHolder(View itemView) {
            super(itemView);
            codigo = itemView.findViewById(R.id.codigo);
            nome = itemView.findViewById(R.id.nome);
            fantasia = itemView.findViewById(R.id.fantasia);
            cidade = itemView.findViewById(R.id.cidade);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onClienteClick(getAdapterPosition());
        }
    }
}
