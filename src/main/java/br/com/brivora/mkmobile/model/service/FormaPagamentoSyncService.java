/*
 * Syncs payment forms from the API, either alone or together with their payment terms. Both
 * methods read and record history under the same FORMAS_PAGAMENTO code, so whichever runs moves
 * the last-sync date for the other. Forms flagged S for naoExportar are only updated when already
 * stored, never inserted.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.FormaPagamentoDao;
import br.com.brivora.mkmobile.model.dao.PrazoPagamentoMapper;
import br.com.brivora.mkmobile.model.domain.FormaPagamento;
import br.com.brivora.mkmobile.model.domain.PrazoPagamento;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.model.vo.FormaPagamentoPrazosVO;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class FormaPagamentoSyncService extends SyncService<FormaPagamento> {

    public FormaPagamentoSyncService() {
        super(FormaPagamento.class);
    }

    public final void syncFormasPagamento() throws Exception {
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.FORMAS_PAGAMENTO.codigo);
        FormaPagamentoDao fpDao = new FormaPagamentoDao();
        if (api == null) return;
        final Boolean fullSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.FORMAS_PAGAMENTO.codigo);
        if (!fullSync)
            syncExclusions(fpDao, "FORMAPGTO", lastSync, Arrays.asList("FP_CODIGO"), Arrays.asList("id"));
        Response<List<FormaPagamento>> response = api.getFormasPagamento(lastSync.substring(0, 10), lastSync.substring(11, 19)).execute();
        if (response != null && response.body() != null)
            for (FormaPagamento formaPagamento : response.body()) {
                // A missing naoExportar counts as "N", which also keeps the equals calls below
                // from meeting a null.
                if (formaPagamento.getNaoExportar() == null) formaPagamento.setNaoExportar("N");
                // Forms marked as not exported are only kept up to date when already stored
                if (formaPagamento.getNaoExportar().equals("N") || (formaPagamento.getNaoExportar().equals("S") && fpDao.existsById(formaPagamento.getId())) ) {
                    // Worked cases: "N" with an unknown id is inserted; "S" with a stored id is
                    // updated; "S" with an unknown id, or any value other than N or S, is skipped
                    // and not counted.
                    if (!fpDao.existsById(formaPagamento.getId())) {
                        fpDao.save(formaPagamento);
                        syncCount++;
                    } else {
                        fpDao.update(formaPagamento);
                        syncCount++;
                    }
                }
            }
        registerHistory(response.headers().get("Server-Date"), syncCount);
    }

    public final void syncFormasPagamentoVo() throws Exception {
        if (api == null) return;
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.FORMAS_PAGAMENTO.codigo);
        FormaPagamentoDao fpDao = new FormaPagamentoDao();
        PrazoPagamentoMapper prazoDao = new PrazoPagamentoMapper();
        final Boolean fullSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.FORMAS_PAGAMENTO.codigo);
        // Both forms and their terms get exclusions on incremental syncs; terms are keyed by form
        // id and number of days.
        if (!fullSync) {
            syncExclusions(fpDao, "FORMAPGTO", lastSync, Arrays.asList("FP_CODIGO"), Arrays.asList("id"));
            syncExclusions(prazoDao, "PRAZOS", lastSync, Arrays.asList("PR_FORMAPGTO","PR_DIAS"), Arrays.asList("idFormaPgto","nroDias"));
        }
        // Each VO carries a form together with its list of terms.
        Response<List<FormaPagamentoPrazosVO>> resp = api.getFormasPagamentoVo(lastSync.substring(0, 10), lastSync.substring(11, 19)).execute();
        if (resp != null && resp.body() != null)
            for (FormaPagamentoPrazosVO fpvo : resp.body()) {
                if (fpvo.formaPagamento.getNaoExportar() == null) fpvo.formaPagamento.setNaoExportar("N");
                if (fpvo.formaPagamento.getNaoExportar().equals("N") || (fpvo.formaPagamento.getNaoExportar().equals("S") && fpDao.existsById(fpvo.formaPagamento.getId())) ) {
                    if (!fpDao.existsById(fpvo.formaPagamento.getId())) fpDao.save(fpvo.formaPagamento);
                    else fpDao.update(fpvo.formaPagamento);
                    syncCount++;
                }
                // Terms are replaced wholesale: every stored term of the form is deleted and the
                // received ones saved, for each received form including one skipped above; terms
                // do not add to syncCount.
                prazoDao.deleteWhere("idFormaPgto = " + fpvo.formaPagamento.getId());
                for (PrazoPagamento prazo : fpvo.prazos)
                    prazoDao.save(prazo);
            }
        registerHistory(resp.headers().get("Server-Date"), syncCount);
    }
}
