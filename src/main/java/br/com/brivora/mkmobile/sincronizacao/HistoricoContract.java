package br.com.brivora.mkmobile.sincronizacao;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;

import java.util.ArrayList;

/**
 * Pairs the history screen's loading and listing calls with the presenter callbacks.
 */
public interface HistoricoContract {

    /**
     * The type parameter ties a presenter to its view type but is not used inside the interface.
     */
    interface HistoricoPresenter <V extends HistoricoView>{
        void load();
        ArrayList<HistoricoSincronizacao> listHistoricos();
    }

    /**
     * Extends BaseView, so the display callbacks come on top of BaseView's own contract.
     */
    interface HistoricoView  extends BaseView{

        void showHistoricos();
    }
}
