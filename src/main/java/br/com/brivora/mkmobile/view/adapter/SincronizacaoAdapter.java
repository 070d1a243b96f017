/*
 * Lists each synchronized entity by name, with the time it was last synced. Row taps are reported
 * by position through a public listener field. Each view holder is its own row's click handler and
 * passes getAdapterPosition to the listener whenever one is set.
 */
package br.com.brivora.mkmobile.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.model.vo.SincronizacaoHistoricoVO;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.rksoftware.mastermobile.R;

import java.util.ArrayList;

public final class SincronizacaoAdapter extends BaseItemAdapter {

	private Context context6;
	/**
	 * The owner sets this after construction; while it is null, taps are ignored.
	 */
	public OnSyncClickListener listener;

	/**
	 * The casts assume SincronizacaoHistoricoVO items and holders made by createItemHolder.
	 */
	@Override
	@SuppressLint({"SetTextI18n"})
	public final void bindItem(RecyclerView.ViewHolder holder, HasTabela item) {
		SincronizacaoHistoricoVO vo = (SincronizacaoHistoricoVO) item;
		SincronizacaoViewHolder svh = (SincronizacaoViewHolder) holder;
		
		svh.entityView.setText(vo.getNome());
		// The date text comes from DataUtil.formatDateTime after a fixed prefix, so its layout is
		// set there.
		svh.historyView.setText("Sincronizado em " + DataUtil.formatDateTime(vo.getData()));
	}

	public SincronizacaoAdapter(Context context6, ArrayList<SincronizacaoHistoricoVO> itens) {
		super(context6, itens);
		this.context6 = context6;
	}

	@Override
	public final RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
		View v = LayoutInflater.from (context6).inflate (R.layout.item_historico_sincronizacoes, parent, false);
		return new SincronizacaoViewHolder(v);
	}

	/**
	 * Only the position is passed, not the row's view.
	 */
	public interface OnSyncClickListener {
		void onItemClick(int position);
	}

	final class SincronizacaoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView entityView;
		TextView historyView;

		SincronizacaoViewHolder(View itemView) {
			super(itemView);
			entityView = itemView.findViewById(R.id.entidade);
			historyView = itemView.findViewById(R.id.historico);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// The position is read at click time and is RecyclerView.NO_POSITION (-1) while
				// the row is being removed.
				listener.onItemClick(getAdapterPosition());
			}
		}
	}
}
