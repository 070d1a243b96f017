/*
 * Renders each system module record as one row with a label and three permission checkboxes for
 * access, create and edit. The base adapter calls createViewHolder to inflate a row and wrap it in
 * a ModuloViewHolder, then calls bindItem to fill that holder from a ModuloSistema. Binding only
 * reads the model: checkbox states come from its fields, and nothing here writes a user's change
 * back.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.ui.BaseRecyclerAdapter;
import br.com.brivora.mkmobile.model.domain.ModuloSistema;
import br.com.rksoftware.mastermobile.R;

import java.util.List;

/**
 * Adapter usado para listar os modulos.
 *
 * @see ModuloSistema
 */
public final class ModuloAdapter extends BaseRecyclerAdapter {

    /**
     * Holds the row view from the most recent createViewHolder call only; each call replaces it,
     * so it does not track any particular row.
     */
    private View inflatedView;

    /**
     * Construtor padrão da classe ModuloAdapter.
     *
     * @param context Contexto do adapter.
     */
    public ModuloAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modulos, parent, false);

        return new ModuloViewHolder(inflatedView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object model) {
        // Every item must be a ModuloSistema, or the cast throws. The label is "[TIPO]
        // description" with tipo upper-cased, so tipo "t" and descricao "Vendas" gives "[T]
        // Vendas"; sequence 223 shows "Cadastro de Clientes" instead. Tipo "T" is matched
        // case-sensitively and hides the create and edit boxes. Visibility and checked state are
        // set on every bind so recycled rows keep nothing from an earlier item. A box is checked
        // only when its field is exactly "Sim", and those fields must be non-null.
        ModuloSistema moduloSistema = (ModuloSistema) model;

        ((ModuloViewHolder) holder).moduloView.setText("[" + moduloSistema.tipo.toUpperCase() + "] " + (moduloSistema.sequencia.equals(223) ? "Cadastro de Clientes" : moduloSistema.descricao));

        ((ModuloViewHolder) holder).incluirCheck.setVisibility(moduloSistema.tipo.equals("T") ? View.GONE : View.VISIBLE);
        ((ModuloViewHolder) holder).alterarCheck.setVisibility(moduloSistema.tipo.equals("T") ? View.GONE : View.VISIBLE);

        ((ModuloViewHolder) holder).acessoCheck.setChecked(moduloSistema.acesso.equals("Sim"));
        ((ModuloViewHolder) holder).incluirCheck.setChecked(moduloSistema.incluir.equals("Sim"));
        ((ModuloViewHolder) holder).alterarCheck.setChecked(moduloSistema.alterar.equals("Sim"));
    }

    /**
     * Looks up the four widgets once per row so bindItem can reuse them.
     */
    final class ModuloViewHolder extends RecyclerView.ViewHolder {
        TextView moduloView;
        CheckBox acessoCheck, incluirCheck, alterarCheck;

        public ModuloViewHolder(View view) {
            super(view);

            moduloView = view.findViewById(R.id.tvModulo);
            acessoCheck = view.findViewById(R.id.chkAcesso);
            incluirCheck = view.findViewById(R.id.chkIncluir);
            alterarCheck = view.findViewById(R.id.chkAlterar);
        }
    }
}
