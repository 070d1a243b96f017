package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.brivora.mkmobile.model.domain.Cidade;
import br.com.brivora.mkmobile.view.cadastros.ListaClientesActivity;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;
import java.util.List;

public final class CidadeAdapter extends ArrayAdapter<Cidade> {

	private ArrayList<Cidade> cidades;
	private ListaClientesActivity activity;
	private ArrayList<Cidade> selecionados = new ArrayList<>();

	public CidadeAdapter(ListaClientesActivity context, List<Cidade> listCidades) {
		super(context, 0, listCidades);
		activity = context;
		// The list passed in must be an ArrayList or this cast throws; it is kept as is, so set
		// calls on it change what the spinner shows.
		cidades = (ArrayList<Cidade>) listCidades;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView);
	}

	@Override
	public final int getCount() {
		return cidades.size();
	}	

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView);
	}

	@SuppressLint("InflateParams")
	private View getItemView(final int position, View convertView) {
		CidadeViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, which is why the lint warning is suppressed.
			convertView = LayoutInflater.from(activity).inflate(R.layout.spinner_item_cidade, null);
			holder = new CidadeViewHolder();
			holder.textView = convertView.findViewById(R.id.text);
			holder.checkBox = convertView.findViewById(R.id.checkbox);
			holder.checkBox.setChecked(false);
			holder.checkBox.setOnCheckedChangeListener(null);
			convertView.setTag(holder);
		} else {
			holder = (CidadeViewHolder) convertView.getTag();
		}

		holder.textView.setText(cidades.get(position).getCidade());
		// A null selection flag shows as unticked, and only a value of 1 counts as ticked.
		if(cidades.get(position).getSelecionado() != null){
			holder.checkBox.setChecked((cidades.get(position).getSelecionado() == 1));
		} else {
			holder.checkBox.setChecked(false);
		}

		if(position == 0){
			holder.checkBox.setVisibility(View.INVISIBLE);
		} else {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind, so a recycled row acts on the city at its current
		// position.
		holder.checkBox.setOnClickListener(v -> {
			Cidade cidade = cidades.get(position);
			if(holder.checkBox.isChecked()){
				holder.checkBox.setChecked(true);
				cidade.setSelecionado(1);
				selecionados.add(cidade);
				if(cidades.get(0).getCidade().equals("TODOS")){
					cidades.set(0, cidade);
				} else {
					cidade = new Cidade(0, "Mais de 1", "", 0, 0);
					cidades.set(0, cidade);
				}
				notifyDataSetChanged();
			} else {
				cidade.setSelecionado(0);
				holder.checkBox.setChecked(false);
				selecionados.remove(cidade);
				if(selecionados.size() == 1){
					cidades.set(0, selecionados.get(0));
				} else if(selecionados.isEmpty()){
					cidade = new Cidade(0, "TODOS", "", 0, 0);
					cidades.set(0, cidade);
				}
				notifyDataSetChanged();
			}
			// When the last city is unticked, the activity's list is not reassigned.
			if(selecionados.size() > 0){
				activity.cidades = selecionados;
			}
		});
		return convertView;
	}

	final class CidadeViewHolder {
		TextView textView;
		CheckBox checkBox;
	}
}
