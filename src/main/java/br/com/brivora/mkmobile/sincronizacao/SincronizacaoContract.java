/*
 * Pairs the synchronization presenter with its view. The presenter runs a general sync or one per
 * data area (each allowed to throw), reports whether a sync is running and exposes the sync
 * history. The view shows progress and dialogs.
 */
package br.com.brivora.mkmobile.sincronizacao;

import br.com.brivora.mkmobile.base.BaseView;
import br.com.brivora.mkmobile.model.vo.SincronizacaoHistoricoVO;

import java.util.ArrayList;

public interface SincronizacaoContract {

    /**
     * V ties a presenter to its view type but is not used within this interface.
     */
    interface SincronizacaoPresenter <V extends SincronizacaoView>{


        void reset();
        void showHistorico(SincronizacaoHistoricoVO newsForm);
        boolean isSincronizando();
        void syncGeral() throws Exception;
        void syncRotas() throws Exception;
        void syncImagens() throws Exception;
        void syncClientes() throws Exception;
        void syncProdutos() throws Exception;
        void syncHistorico() throws Exception;
        void syncStatus() throws Exception;
        void syncConfiguracoes() throws Exception;
        void syncTransportadoras() throws Exception;
        SincronizacaoHistoricoVO getHistorico();
        ArrayList<SincronizacaoHistoricoVO> listHistoricos();
    }

    /**
     * Progress-message, selection, no-connection and history-detail callbacks are added on top of BaseView.
     */
    interface SincronizacaoView  extends BaseView{

        void showProgressMessage(String s);

        void openHistoricoDetalhe();

        void showSelectionDialog();

        void showNoConnectionDialog();
    }
}
