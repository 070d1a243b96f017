package br.com.brivora.mkmobile.sincronizacao;

import br.com.brivora.mkmobile.base.View2;
import br.com.brivora.mkmobile.model.vo.SincronizacaoHistoricoVO;

import java.util.ArrayList;

public interface SincronizacaoContract {

    /**
     * The sync runs as nine separate steps; each may throw, so a failing step stops at the caller.
     */
    interface SincronizacaoView <V extends SincronizacaoPresenter>{


        void reset();
        void showHistorico(SincronizacaoHistoricoVO newsForm);
        /**
         * Tells whether a synchronization is in progress.
         */
        boolean isSincronizando();
        void syncStep1() throws Exception;
        void syncStep2() throws Exception;
        void syncStep3() throws Exception;
        void syncStep4() throws Exception;
        void syncStep5() throws Exception;
        void syncStep6() throws Exception;
        void syncStep7() throws Exception;
        void syncStep8() throws Exception;
        void syncStep9() throws Exception;
        SincronizacaoHistoricoVO getHistorico();
        ArrayList<SincronizacaoHistoricoVO> listHistoricos();
    }

    /**
     * Loading, error and empty-state callbacks are added on top of View2.
     */
    interface SincronizacaoPresenter  extends View2{

        void showError2(String s);

        void showLoading();

        void hideLoading();

        void showEmpty();
    }
}
