/*
 * Shows the history entries of one synchronization run, whose VO arrives as the Parceler-wrapped
 * "vo" intent extra. load asks the view to show the entries only when the run has at least one.
 * listHistoricos creates a DAO and queries by the run's id on every call, so load and any later
 * caller each run the lookup again.
 */
package br.com.brivora.mkmobile.presenter.sincronizacao;

import br.com.brivora.mkmobile.sincronizacao.HistoricoContract;
import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;
import br.com.brivora.mkmobile.model.vo.SincronizacaoHistoricoVO;
import br.com.brivora.mkmobile.presenter.BasePresenter;
import br.com.brivora.mkmobile.view.sincronizacao.HistoricoDetalheActivity;

import java.util.ArrayList;

import org.parceler.Parcels;

public final class SincronizacaoHistoricoDetalhePresenter <V extends HistoricoContract.HistoricoView>
        extends BasePresenter<V>
        implements HistoricoContract.HistoricoPresenter<V> {

    private HistoricoContract.HistoricoView view;
    private SincronizacaoHistoricoVO historico;

    public SincronizacaoHistoricoDetalhePresenter(HistoricoDetalheActivity activity,
                                                  HistoricoContract.HistoricoView view) {

        this.view = view;

        historico =
                Parcels.unwrap(activity.getIntent().getParcelableExtra("vo"));
    }

    @Override
    public void load() {

        if (!listHistoricos().isEmpty()) {
            view.showHistoricos();
        }
    }

    @Override
    public ArrayList<HistoricoSincronizacao> listHistoricos() {

        // Nothing is cached: the run id taken from the unwrapped VO drives a fresh query each
        // time.
        return new HistoricoSincronizacaoDao()
                .findBySincronizacao(historico.getIdSincronizacao());

    }
}
