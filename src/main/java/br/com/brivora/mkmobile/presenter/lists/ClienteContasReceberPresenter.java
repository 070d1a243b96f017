/*
 * Supplies the open receivables of the client passed as the "cliente" extra of the host activity's
 * intent. The client is unwrapped once at construction, and getContasAReceber queries the DAO
 * again on each call.
 */
package br.com.brivora.mkmobile.presenter.lists;

import br.com.brivora.mkmobile.presenter.sales.PedidoContracts;
import br.com.brivora.mkmobile.model.dao.ClienteContasAReceberDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;
import br.com.brivora.mkmobile.view.cadastros.ClienteFinanceiroFragment;

import org.parceler.Parcels;

import java.util.ArrayList;

public final class ClienteContasReceberPresenter<V> implements PedidoContracts.ContasReceberContract.ContasReceberLista<V> {
    private Cliente cliente;

    public ClienteContasReceberPresenter(ClienteFinanceiroFragment clienteFinanceiroFragment) {
        // The host fragment must be attached, since getActivity() supplies the intent.
        this.cliente = Parcels.unwrap(clienteFinanceiroFragment.getActivity().getIntent().getParcelableExtra("cliente"));
    }

    @Override
    public final ArrayList<ClienteContasAReceber> getContasAReceber() {
        // The lookup is keyed by the client's idMasterKey, not its getId, so the intent must have
        // carried a client.
        return new ClienteContasAReceberDao().findOpenByCliente(cliente.getIdMasterKey());
    }
}
