/*
 * Lists a client's receivable entries with document, due date and balance, and paints all three
 * red when the due date is earlier than now. Each view holder captures its default text colors
 * once, when it is created. Every bind reapplies those colors before the due date check, so a
 * recycled row that was red can return to normal.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.rksoftware.mastermobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ContasAReceberAdapter extends BaseItemAdapter {

    private Context context3;

    /**
     * The casts assume the list holds ClienteContasAReceber and the holder came from
     * createItemHolder; anything else throws ClassCastException.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public final void bindItem(RecyclerView.ViewHolder holder, HasTabela item) {
        final ClienteContasAReceber contasAReceber = (ClienteContasAReceber) item;
        final ContasAReceberViewHolder contasAReceberViewHolder = (ContasAReceberViewHolder) holder;

        // This reset has to come before the due date check, or red from an earlier bind would stay
        // on the row.
        contasAReceberViewHolder.documentView.setTextColor(contasAReceberViewHolder.documentColors);
        contasAReceberViewHolder.dueDateView.setTextColor(contasAReceberViewHolder.dueDateColors);
        contasAReceberViewHolder.balanceView.setTextColor(contasAReceberViewHolder.balanceColors);

        // The formatted due date is parsed back with dd/MM/yyyy, which gives midnight. Example: an
        // entry due today parses to today at 00:00, which is before the current time, so it is
        // painted red too. A parse failure is only logged, and the row keeps its default colors.
        try {
            // comparing dates
            if (new SimpleDateFormat("dd/MM/yyyy")
                    .parse(DataUtil.formatarData(contasAReceber.getVencimento()))
                    .compareTo(new Date(System.currentTimeMillis())) < 0) {
                contasAReceberViewHolder.documentView.setTextColor(Color.RED);
                contasAReceberViewHolder.dueDateView.setTextColor(Color.RED);
                contasAReceberViewHolder.balanceView.setTextColor(Color.RED);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        contasAReceberViewHolder.documentView.setText(contasAReceber.getDocumento());
        contasAReceberViewHolder.dueDateView.setText(DataUtil.formatarData(contasAReceber.getVencimento()));
        // %.2f follows the device's default locale, so 1234.5 shows as 1234,50 under a pt-BR
        // locale.
        contasAReceberViewHolder.balanceView.setText(String.format("%.2f", contasAReceber.getSaldo()));
    }

    /**
     * The context is kept in context3 as well, and createItemHolder inflates with it.
     */
    public ContasAReceberAdapter(Context context3, ArrayList<ClienteContasAReceber> itens) {
        super(context3, itens);
        this.context3 = context3;
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context3).inflate(R.layout.item_financeiro_clientes, parent, false);
        return new ContasAReceberViewHolder(v);
    }

    final class ContasAReceberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView documentView;
        TextView dueDateView;
        TextView balanceView;
        ColorStateList documentColors;
        ColorStateList dueDateColors;
        ColorStateList balanceColors;

        ContasAReceberViewHolder(View itemView) {
            super(itemView);
            documentView = itemView.findViewById(R.id.documento);
            dueDateView = itemView.findViewById(R.id.vencimento);
            balanceView = itemView.findViewById(R.id.saldo);
            // These are read from the freshly inflated layout, before any bind can turn the text
            // red.
            documentColors = documentView.getTextColors();
            dueDateColors = dueDateView.getTextColors();
            balanceColors = balanceView.getTextColors();

            itemView.setOnClickListener(this);
        }

        /**
         * The row registers this handler, but it does nothing, so a tap has no effect.
         */
        @Override
        public void onClick(View view) {
        }
    }
}
