package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.model.domain.EstadoCidade;
import br.com.brivora.mkmobile.presenter.lists.ClienteListPresenter;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

public final class ClienteSpinnerAdapter extends ArrayAdapter<EstadoCidade> {
    private ListaClientesActivity activity;
    private ArrayList<EstadoCidade> clientes;
    private ArrayList<EstadoCidade> selecionados = new ArrayList<>();

    public ClienteSpinnerAdapter(ListaClientesActivity context, List<EstadoCidade> listCidades) {
        super(context, 0, listCidades);
        activity = context;
        clientes = (ArrayList<EstadoCidade>) listCidades;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position + 1, convertView);
    }

    @Override
    public final int getCount() {
        // The count leaves out the summary entry in row 0, so the list must always hold at least
        // that entry.
        return clientes.size() - 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner uses unshifted positions, so its position 0 shows the summary entry.
        return getItemView(position, convertView);
    }

    @SuppressLint("InflateParams")
    private View getItemView(final int position, View convertView) {
        ClienteSpinnerHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.spinner_item_cidade, null);
            holder = new ClienteSpinnerHolder();
            holder.textView = convertView.findViewById(R.id.text);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.checkBox.setChecked(false);
            holder.checkBox.setOnCheckedChangeListener(null);
            convertView.setTag(holder);
        } else {
            holder = (ClienteSpinnerHolder) convertView.getTag();
        }

        holder.textView.setText(clientes.get(position).descricao);
        if(clientes.get(position).selecionado != null){
            // Only a flag equal to 1 shows as ticked.
            holder.checkBox.setChecked((clientes.get(position).selecionado.equals(1)));
        } else {
            holder.checkBox.setChecked(false);
        }

        // Only getView can pass 0 here, since drop-down positions start at 1.
        if(position == 0){
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        holder.checkBox.setOnClickListener(v -> {
            EstadoCidade estadoCidade = clientes.get(position);

            // The city spinner is reset before the state selection changes, which drops any city
            // picked earlier.
            activity.cidades.clear();
            activity.cidades.add(new Cidade(0, "TODOS", "", 0, 0));
            activity.cityAdapter = new CidadeAdapter(activity, activity.cidades);
            activity.citySpinner.setAdapter(activity.cityAdapter);

            if(holder.checkBox.isChecked()){
                holder.checkBox.setChecked(true);
                estadoCidade.selecionado = 1;
                selecionados.add(estadoCidade);
                if(clientes.get(0).descricao.equals("TODOS")){
                    clientes.set(0, estadoCidade);
                } else {
                    estadoCidade = new EstadoCidade(0, "", "Mais de 1", 0);
                    clientes.set(0, estadoCidade);
                }
                notifyDataSetChanged();
            } else {
                estadoCidade.selecionado = 0;
                holder.checkBox.setChecked(false);
                selecionados.remove(estadoCidade);
                if(selecionados.size() == 1){
                    clientes.set(0, selecionados.get(0));
                } else if(selecionados.isEmpty()){
                    estadoCidade = new EstadoCidade(0, "", "TODOS", 0);
                    clientes.set(0, estadoCidade);
                }
                notifyDataSetChanged();
            }
            // The city spinner is built from the states still selected, and it is only enabled
            // while there is at least one.
            if(selecionados.size() > 0){
                activity.cityAdapter = new CidadeAdapter(activity, ClienteListPresenter.buscarCidades(selecionados));
                activity.cityAdapter.notifyDataSetChanged();
                activity.citySpinner.setAdapter(activity.cityAdapter);
                activity.citySpinner.setEnabled(true);
            } else {
                activity.cidades.clear();
                activity.cidades.add(new Cidade(0, "TODOS", "", 0, 0));
                activity.cityAdapter = new CidadeAdapter(activity, activity.cidades);
                activity.citySpinner.setAdapter(activity.cityAdapter);
                activity.citySpinner.setEnabled(false);
            }
            // The activity gets this adapter's own list, so later clicks change what the activity
            // sees.
            activity.estadosSelecionados = selecionados;
        });
        return convertView;
    }

    final class ClienteSpinnerHolder {
        TextView textView;
        CheckBox checkBox;
    }
}
