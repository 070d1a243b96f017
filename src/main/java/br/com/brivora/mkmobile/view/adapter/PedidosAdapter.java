/*
 * Lists orders, showing the order number, customer, the pesoLiquido value, date and time, total,
 * an optional coloured status band and a PDF button. On every bind, bindItem looks up the order's
 * Status through StatusMapper and colours the band and status date from that status's legend and
 * font colours. Row clicks and long clicks go to listeners with the adapter position. The PDF
 * button instead starts the host activity's ExportarPdfTask for that row's order. The highlight
 * comes from the public selection array, keyed by list index.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.dao.StatusMapper;
import br.com.brivora.mkmobile.model.domain.Pedido;
import br.com.brivora.mkmobile.model.domain.Status;
import br.com.brivora.mkmobile.util.ColorUtil;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.util.MyApplication;
import br.com.brivora.mkmobile.view.pedidos.ConsultaPedidosActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class PedidosAdapter extends BaseItemAdapter {

    private Context adapterContext;
    /**
     * Set once in the constructor; when false, bindItem hides the PDF button.
     */
    private Boolean showValues;
    /**
     * Host screen whose pedidosAdapter and pdfTask fields the PDF button uses.
     */
    private ConsultaPedidosActivity activity;

    public PedidosItemClickListener itemClickListener;
    public PedidosLongClickListener longClickListener;
    /**
     * Keyed by the index that items.indexOf returns; indexes never set read as false.
     */
    public SparseBooleanArray selection;

    public interface PedidosItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface PedidosLongClickListener {
        void OnLongClick(View view, int position);
    }

    @Override
    public RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(adapterContext).inflate(R.layout.item_pedidos, parent, false);

        return new PedidoViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HasTabela model) {
        Pedido pedido = (Pedido) model;

        // A new mapper and a lookup run for every bound row. A null result leaves the status band
        // hidden.
        StatusMapper statusMapper = new StatusMapper();
        Status status = (Status) statusMapper.findById(pedido.getIdStatus());

        PedidoViewHolder pedidosHolder = (PedidoViewHolder) holder;

        // Reset to black first because unsynchronised orders turn it red and holders are recycled.
        pedidosHolder.pedidoView.setTextColor(ContextCompat.getColor(adapterContext, R.color.black));
        // indexOf uses equals, so the first equal item decides the index; an item not in the list
        // gives -1, which reads as false.
        pedidosHolder.itemView.setBackgroundColor(selection.get(items.indexOf(pedido)) ? adapterContext.getResources().getColor(R.color.selectedItemColor) : Color.TRANSPARENT);

        // A synchronised order shows its master key, or blank text when it has none.
        if (pedido.getIdMasterKey() != null) {
            pedidosHolder.pedidoView.setText(String.valueOf(pedido.getIdMasterKey()));
        } else {
            pedidosHolder.pedidoView.setText("");
        }

        // An unsynchronised order (flag 0) shows its local id in red instead, overriding the
        // master key. Example: local id 15 shows "15" in red.
        if (pedido.getSincronizado() == 0) {
            pedidosHolder.pedidoView.setText(String.valueOf(pedido.getId()));
            pedidosHolder.pedidoView.setTextColor(ContextCompat.getColor(adapterContext, R.color.red));
        }

        pedidosHolder.clienteView.setText(pedido.getNomeCliente());
        pedidosHolder.valorLiquidoView.setText(StringUtils.formatDecimal(pedido.getPesoLiquido(), 2));
        pedidosHolder.dataView.setText(DataUtil.formatarData(pedido.getData()) + " " + pedido.getHora());
        pedidosHolder.valorTotalView.setText(StringUtils.formatDecimal(pedido.getValorTotal(), 2));

        // All status views start hidden so a recycled row does not keep the previous order's
        // status.
        pedidosHolder.statusLayout.setVisibility(View.GONE);
        pedidosHolder.statusView.setVisibility(View.GONE);
        pedidosHolder.dataHoraStatusView.setVisibility(View.GONE);

        // The band appears only when the status has a legend colour. The font colour must then
        // also convert to a string Color.parseColor accepts, since that call throws
        // IllegalArgumentException on an unknown colour.
        if (status != null && status.getCorLegenda() != null) {
            pedidosHolder.statusLayout.setVisibility(View.VISIBLE);
            pedidosHolder.statusLayout.setBackgroundColor(Color.parseColor(ColorUtil.toHexColor(status.getCorLegenda())));
            pedidosHolder.statusView.setVisibility(View.VISIBLE);
            pedidosHolder.statusView.setTextColor(Color.parseColor(ColorUtil.toHexColor(status.getCorFonte())));
            pedidosHolder.statusView.setText(status.getDescricao());

            pedidosHolder.dataHoraStatusView.setVisibility(View.VISIBLE);
            pedidosHolder.dataHoraStatusView.setTextColor(Color.parseColor(ColorUtil.toHexColor(status.getCorFonte())));
            // Cleared so only this order's own status date can appear.
            pedidosHolder.dataHoraStatusView.setText("");
        }

        // Runs even when no status was found, in which case the date text is set but its view
        // stays hidden.
        if (pedido.getDataStatus() != null) {
            pedidosHolder.dataHoraStatusView.setText(DataUtil.formatarData(pedido.getDataStatus()));
        }

        // The PDF button is hidden when showValues is false.
        if (!showValues)
            pedidosHolder.pdfButton.setVisibility(android.view.View.GONE);
    }

    public PedidosAdapter(ConsultaPedidosActivity activity, Context context, ArrayList<Pedido> pedidos) {
        super(context, pedidos);

        this.activity = activity;
        this.adapterContext = context;
        this.selection = new SparseBooleanArray();
        // True when the SDK version reported by MyApplication is at least getVersaoAnterior.
        this.showValues = MyApplication.getSdkVersion() >= MyApplication.getVersaoAnterior();
    }

    final class PedidoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView valorLiquidoView;
        TextView pedidoView;
        TextView clienteView;
        TextView dataView;
        TextView valorTotalView;
        TextView statusView;
        LinearLayout statusLayout;
        TextView dataHoraStatusView;
        ImageButton pdfButton;

        PedidoViewHolder(View itemView) {
            super(itemView);

            clienteView = itemView.findViewById(R.id.cliente);
            valorLiquidoView = itemView.findViewById(R.id.valorLiquido);
            pedidoView = itemView.findViewById(R.id.pedido);
            dataView = itemView.findViewById(R.id.dataConsPedido);
            valorTotalView = itemView.findViewById(R.id.valorConsPedido);
            statusView = itemView.findViewById(R.id.status);
            statusLayout = itemView.findViewById(R.id.llStatus);
            dataHoraStatusView = itemView.findViewById(R.id.dataHoraStatus);
            pdfButton = itemView.findViewById(R.id.btnPdf);
            pdfButton.setOnClickListener(this);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The PDF button also depends on itemClickListener being set; without that listener,
            // neither kind of click does anything.
            if (itemClickListener != null) {
                if (v.getId() == R.id.btnPdf) {
                    // Gera o PDF do pedido do item em segundo plano
                    int position = getAdapterPosition();
                    // The order is read from the activity's pedidosAdapter at this holder's
                    // position, so that field must refer to the adapter showing this row. The new
                    // task replaces any earlier one held in pdfTask.
                    activity.pdfTask = activity.new ExportarPdfTask(activity, (Pedido) activity.pedidosAdapter.getItem(position));
                    activity.pdfTask.execute();
                    return;
                }

                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // longClickListener must be set before the first long press, since it is called
            // without a check.
            longClickListener.OnLongClick(v, getAdapterPosition());
            return true;
        }
    }
}
