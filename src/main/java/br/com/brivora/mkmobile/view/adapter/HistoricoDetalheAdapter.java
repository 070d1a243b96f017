/*
 * Lists sync history entries as one line each, giving the number of records synchronized and when.
 * The view holder registers a click handler that does nothing.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class HistoricoDetalheAdapter extends BaseItemAdapter {

	private Context context5;
	
	@Override
	public final void bindItem(RecyclerView.ViewHolder holder, HasTabela item) {
		final HistoricoSincronizacao historico = (HistoricoSincronizacao) item;
		final HistoricoDetalheViewHolder historicoDetalheViewHolder = (HistoricoDetalheViewHolder) holder;
		
		// Example: a quantity of 12 gives "12 registro(s) sincronizado(s) em " followed by the
		// text DataUtil.formatDateTime returns for the date.
		historicoDetalheViewHolder.registroView.setText(historico.getQuantidade() + " registro(s)" +
				" sincronizado(s) em "	+ DataUtil.formatDateTime(historico.getData()));
	}

	/**
	 * The context is kept in context5 as well, and createItemHolder inflates with it.
	 */
	public HistoricoDetalheAdapter(Context context5, ArrayList<HistoricoSincronizacao> itens) {
		super(context5, itens);
		this.context5 = context5;
	}

	@Override
	public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
		View v = LayoutInflater.from (context5).inflate (R.layout.item_historico_detalhe, parent, false);
		return new HistoricoDetalheViewHolder(v);
	}

	final class HistoricoDetalheViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView registroView;
		
		HistoricoDetalheViewHolder(View itemView) {
			super(itemView);
			registroView = itemView.findViewById(R.id.registro);
			
			itemView.setOnClickListener(this);
		}

		/**
		 * Rows are clickable, but this handler does nothing.
		 */
		@Override
		public void onClick(View v) {
		}
	}
}
