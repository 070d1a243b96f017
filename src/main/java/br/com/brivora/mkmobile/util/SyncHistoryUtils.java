/*
 * Reads the latest sync history record for a sync sequence. It returns that record's date string,
 * or the fixed date "1980-01-01 00:00:00" when none exists, and reports whether any record exists.
 * Each method runs its own query.
 */
package br.com.brivora.mkmobile.util;

import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;

public final class SyncHistoryUtils {

    public static String getDataUltimaSincronizacao(Integer sequencia) {
        HistoricoSincronizacao historico = (new HistoricoSincronizacaoDao())
            .findLatestBySincronizacao(sequencia);
        return (historico != null) ? historico.getData() : "1980-01-01 00:00:00";
    }

    public static Boolean hasNoHistory(Integer sequencia) {
        HistoricoSincronizacao historico = (new HistoricoSincronizacaoDao())
            .findLatestBySincronizacao(sequencia);
        return historico == null;
    }
}
