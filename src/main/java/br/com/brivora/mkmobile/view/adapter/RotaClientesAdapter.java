/*
 * Shows the customers of a visit route, one MovimentoVO per row. Each row has a background colour
 * for the visit status, the customer's name, trade name, address and phones, and the route
 * position. Every bind looks up the Cliente by the movement's id through ClienteDao, so customer
 * data is read from the database on each bind rather than kept in the list. Taps and long presses
 * go to the public listener fields along with the adapter position.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.vo.MovimentoVO;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

public final class RotaClientesAdapter extends RecyclerView.Adapter {

    /**
     * Backs getItemCount, getItem and binding. It is the list passed to the constructor until
     * setItems receives null.
     */
    private List<MovimentoVO> rotaClientes;
    private Context           context;

    /**
     * Either listener may stay null, because the holder checks before calling.
     */
    public OnRotaClickListener     itemClickListener;
    public OnRotaLongClickListener itemLongClickListener;

    public RotaClientesAdapter(Context context, List<MovimentoVO> rotaClientes) {
        this.context = context;
        this.rotaClientes = rotaClientes;
    }

    @Override
    public int getItemCount() {
        return rotaClientes.size();
    }

    public MovimentoVO getItem(int position) {
        return rotaClientes.get(position);
    }

    /**
     * A non-null list is copied into the adapter's current list, so the list given to the
     * constructor is cleared and refilled in place. Null drops the list reference and leaves the
     * adapter with an empty list.
     */
    public void setItems(List<MovimentoVO> items) {
        if (items != null) {
            this.rotaClientes.clear();
            this.rotaClientes.addAll(items);
        } else {
            this.rotaClientes = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rotaclientes, parent, false);
        return new RotaClienteViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        final RotaClienteViewHolder holder = ((RotaClienteViewHolder) holder1);
        final MovimentoVO movimentoVO = rotaClientes.get(position);
        // The movement's id serves as the customer id. A customer must exist for every movement,
        // since the result is cast and used below without a null check.
        final Cliente cliente = (Cliente) new ClienteDao().findById(movimentoVO.getId().intValue());

        // status must not be null, because a switch on a null String throws
        // NullPointerException. Every branch sets a colour so a recycled row never keeps the
        // previous row's colour.
        switch (movimentoVO.status) {
            case "Realizado":
                holder.llRotaCliente.setBackgroundColor(holder.itemView.getResources().getColor(R.color.pedido));
                break;
            case "Visitado":
                holder.llRotaCliente.setBackgroundColor(holder.itemView.getResources().getColor(R.color.visita));
                break;
            default:
                holder.llRotaCliente.setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
                break;
        }

        // Shows the name followed by the customer's key, for example "Name - 42".
        holder.razaoSocial.setText(cliente.getNome() + " - " + cliente.getIdMasterKey());
        holder.fantasia.setText(cliente.getNomeFantasia());

        String contato = "";
        // Each optional part is appended with its separator only when it is non-null and
        // non-empty. For example, endereco "X", empty numero and complemento, and bairro "Y" give
        // "X - Y", and city/state always close the string.
        contato = cliente.getEndereco() != null ? cliente.getEndereco() : "";
        contato = cliente.getNumero() != null && !cliente.getNumero().equals("") ? contato + ", " + cliente.getNumero() : contato;
        contato = cliente.getComplemento() != null && !cliente.getComplemento().equals("") ? contato + " - " + cliente.getComplemento() : contato;
        contato = cliente.getBairro() != null && !cliente.getBairro().equals("") ? contato + " - " + cliente.getBairro() : contato;
        contato = contato + " - " + cliente.getCidade() + "/" + cliente.getUf();
        holder.endereco.setText(contato);

        String fone = "";
        // Starts from the landline and adds at most one more number: the mobile when present,
        // otherwise the fax. " / " is inserted only when the landline is non-empty. So fone "A"
        // with celular "B" gives "A / B", and an empty fone with fax "C" gives "C".
        fone = cliente.getFone() != null ? cliente.getFone() : "";
        if (cliente.getCelular() != null && !cliente.getCelular().equals("")) {
            fone = fone.equals("") ? fone : fone + " / ";
            fone = fone + cliente.getCelular();
        } else if (cliente.getFax() != null && !cliente.getFax().equals("")) {
            fone = fone.equals("") ? fone : fone + " / ";
            fone = fone + cliente.getFax();
        }

        holder.fone.setText(fone);
        holder.posicao.setText(String.valueOf(movimentoVO.posicao));
        holder.status.setText(movimentoVO.status);
    }

    final class RotaClienteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        LinearLayout llRotaCliente;
        TextView     razaoSocial;
        TextView     fantasia;
        TextView     endereco;
        TextView     fone;
        TextView     posicao;
        TextView     status;

        RotaClienteViewHolder(View view) {
            super(view);
            llRotaCliente = view.findViewById(R.id.llRotaCliente);
            razaoSocial = view.findViewById(R.id.razaosocial);
            fantasia = view.findViewById(R.id.fantasia);
            endereco = view.findViewById(R.id.endereco);
            fone = view.findViewById(R.id.fone);
            posicao = view.findViewById(R.id.posicao);
            status = view.findViewById(R.id.status);
            view.setOnLongClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being
                // removed, and that value is passed on unchanged.
                itemLongClickListener.onLongClick(v, getAdapterPosition());
            }
            // Returning true consumes the long press, so the same gesture does not also deliver an
            // onClick.
            return true;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Called for a plain tap on a route row with the tapped view and its adapter position.
     */
    public interface OnRotaClickListener {
        public void onClick(View view, int position);
    }

    public interface OnRotaLongClickListener {
        public void onLongClick(View view, int position);
    }
}
