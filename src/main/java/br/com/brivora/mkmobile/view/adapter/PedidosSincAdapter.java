/*
 * Lists the orders not yet synchronised and lets the user tick which ones to send. The constructor
 * loads every pedidos row with sincronizado = 0 into a new list, and binding copies each Pedido's
 * fields and selection flag into its row. A tap on the checkbox flips the Pedido's selecionado
 * flag in memory, so the selection lives in the model objects rather than in the views.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.dao.PedidoMapper;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.view.pedidos.SincronizarPedidoActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class PedidosSincAdapter extends BaseItemAdapter {
    private SincronizarPedidoActivity activity;

    public PedidosSincAdapter(SincronizarPedidoActivity activity) {
        // The query runs only here, so orders created or synchronised afterwards do not appear
        // until a new adapter is built.
        super(activity, new ArrayList<>(new PedidoMapper().queryList("SELECT * FROM pedidos WHERE sincronizado = 0")));
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selecao_pedidos, parent, false);
        return new PedidoViewHolder(view);
    }

    @SuppressLint({ "SetTextI18n", "DefaultLocale" })
    @Override
    public void bindItem(RecyclerView.ViewHolder holder1, HasTabela item) {
        final Pedido pedido = (Pedido) item;
        final PedidoViewHolder holder = (PedidoViewHolder) holder1;

        // Clears any change listener before setChecked, so restoring the state of a recycled row
        // fires no callback. Selection changes go through the click listener instead.
        holder.checkbox.setOnCheckedChangeListener(null);

        //@formatter:off
        holder.checkbox.setChecked(pedido.getSelecionado() == 1);
        holder.pedidoText.setText(String.valueOf(pedido.getId()));
        holder.clienteText.setText(pedido.getNomeCliente());
        holder.dataText.setText(DataUtil.formatarData(pedido.getData()) + " " + pedido.getHora());
        // "%.2f" formats with the device's default locale, so the decimal separator follows the
        // device settings.
        holder.valorText.setText(String.format("%.2f", pedido.getValorTotal()));
        //@formatter:on
    }

    final class PedidoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView pedidoText;
        private TextView clienteText;
        private TextView dataText;
        private TextView valorText;
        private CheckBox checkbox;

        PedidoViewHolder(View view) {
            super(view);

            pedidoText = view.findViewById(R.id.pedido);
            clienteText = view.findViewById(R.id.cliente);
            dataText = view.findViewById(R.id.dataSincPedido);
            valorText = view.findViewById(R.id.valorSincPedido);

            checkbox = view.findViewById(R.id.checkbox);
            // Only the checkbox gets a click listener, so tapping elsewhere in the row leaves the
            // selection unchanged.
            checkbox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.checkbox) {
                Pedido pedido = (Pedido) getItem(getAdapterPosition());
                // The new checked state comes from the model flag rather than from the click
                // itself, so the box and selecionado match after each tap.
                if (pedido.getSelecionado() == 1) {
                    checkbox.setChecked(false);
                    pedido.setSelecionado(0);
                } else {
                    checkbox.setChecked(true);
                    pedido.setSelecionado(1);
                }
            }
        }
    }
}
