/*
 * Lists salespeople with their name, flex type and flex balance. The type code decides the row.
 * "F" and "V" show a type label and a balance in reais. An empty code, or any other code, shows
 * "SEM FLEX" and hides the balance. The temporary balance is shown instead of the flex value
 * whenever it is set. Count and item lookups read the list kept at construction, not the base
 * items field.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.Vendedor;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

public final class VendedorAdapter extends BaseItemAdapter {

    /**
     * This starts as the same list object as the base items, and getItemCount and getItem read it,
     * so setItems on the base class does not change them.
     */
    private List<Vendedor> vendedores;
    private Context context2;

    @Override
    @SuppressLint("SetTextI18n")
    public final void bindItem(RecyclerView.ViewHolder holder, HasTabela item) {
        final Vendedor vendedor = (Vendedor) item;
        VendedorViewHolder vendedorViewHolder = (VendedorViewHolder) holder;

        vendedorViewHolder.nameView.setText(vendedor.getNome());
        // A set temporary balance is used even when it is zero. Example: saldoTemporario 0.0 with
        // valorFlex 150.0 shows a zero balance.
        final Double valorFlex = vendedor.getSaldoTemporario() != null ? vendedor.getSaldoTemporario() : vendedor.getValorFlex();

        // Visibility is reset on every bind because the default case may have hidden the balance
        // on a recycled row.
        vendedorViewHolder.balanceView.setVisibility(View.VISIBLE);
        // An empty code becomes "N"; "N" and any code other than "F" or "V" fall to the default
        // case.
        switch (StringUtils.defaultIfEmpty(vendedor.getTipoFlex(), "N")) {
            case "F":
                vendedorViewHolder.flexTypeView.setText("FLEX FIXO");
                vendedorViewHolder.balanceView.setText("R$ " + StringUtils.formatDecimal(valorFlex, 2));
                break;
            case "V":
                vendedorViewHolder.flexTypeView.setText("FLEX VARIÁVEL");
                vendedorViewHolder.balanceView.setText("R$ " + StringUtils.formatDecimal(valorFlex, 2));
                break;
            default:
                vendedorViewHolder.flexTypeView.setText("SEM FLEX");
                vendedorViewHolder.balanceView.setVisibility(View.GONE);
                break;
        }
    }

    public VendedorAdapter(Context context2, ArrayList<Vendedor> itens) {
        super(context2, itens);
        this.context2 = context2;
        this.vendedores = itens;
    }

    @Override
    public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context2).inflate(R.layout.item_vendedores, parent, false);
        return new VendedorViewHolder(v);
    }

    /**
     * The count comes from vendedores, so it matches getItem below.
     */
    @Override
    public final int getItemCount() {
        return vendedores.size();
    }

    /**
     * The return type is HasTabela because the class extends BaseItemAdapter without a type
     * argument.
     */
    @Override
    public final HasTabela getItem(int position) {
        return vendedores.get(position);
    }

    final class VendedorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameView;
        TextView balanceView;
        TextView flexTypeView;

        VendedorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvVendedor);
            balanceView = itemView.findViewById(R.id.tvSaldoFlex);
            flexTypeView = itemView.findViewById(R.id.tvTipoFlex);

            itemView.setOnClickListener(this);
        }

        /**
         * Rows register this handler, but it does nothing, so tapping a salesperson has no effect
         * here.
         */
        @Override
        public void onClick(View view) {
        }
    }
}
