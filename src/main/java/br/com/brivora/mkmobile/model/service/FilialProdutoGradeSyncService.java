/*
 * Downloads the product grade rows for the session's branch in pages of 10000, inserting new rows
 * and overwriting stored ones matched by product, branch, size and colour ids. Exclusions run
 * first on incremental syncs, pages are requested until one comes back short or empty, and the
 * server date of the first page is recorded with the total count.
 */
package br.com.brivora.mkmobile.model.service;

import android.util.Log;

import br.com.brivora.mkmobile.model.dao.FilialProdutoGradeDao;
import br.com.brivora.mkmobile.model.domain.FilialProdutoGrade;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;
import br.com.brivora.mkmobile.util.Session;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class FilialProdutoGradeSyncService extends SyncService<FilialProdutoGrade> {

    public FilialProdutoGradeSyncService() {
        super(FilialProdutoGrade.class);
    }

    public final void syncGradesProdutos() throws Exception {
        if (api == null) return;
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.FILIAL_PRODUTO_GRADES.codigo);
        FilialProdutoGradeDao dao = new FilialProdutoGradeDao();
        final Boolean fullSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.FILIAL_PRODUTO_GRADES.codigo);
        final Integer registersPerPage = 10000;
        Boolean hasMorePages = true;
        if (!fullSync)
            syncExclusions(dao, "PRODF_GRADE", lastSync, Arrays.asList("FG_FILIAL", "FG_PRODUTO", "FG_ID1","FG_ID2"), Arrays.asList("idFilial", "idProduto", "idTamanho", "idCor"));
        Response<List<FilialProdutoGrade>> response = null;
        String registerDate = "";
        for (int page = 0; hasMorePages; page++) {
            // Each page starts where the previous one ended: page 0 asks from offset 0, page 1
            // from 10000, page 2 from 20000.
            int offSet = registersPerPage * page;
            Log.i("Sincronizacao.Timing", "Vai solicitar grades dos produtos para o WS. Pagina: " + page + ", offSet: " + offSet);
            response = api.getProdutosFilialGrade(lastSync.substring(0,10), lastSync.substring(11,19), Session.getFilial().getId(), registersPerPage, offSet).execute();
            if (response != null && response.body() != null) {
                Log.i("Sincronizacao.Timing", "Resposta de grades dos produtos recebida, regs: " + response.body().size());
                for (FilialProdutoGrade registro : response.body()) {
                    FilialProdutoGrade registroExistente = null;
                    // The lookup runs only on incremental syncs; on a full sync every row is
                    // inserted.
                    if (!fullSync) {
                        // The received fields map onto the local key columns, with idGrade1 going
                        // to idTamanho and idGrade2 to idCor.
                        Integer idProduto = registro.produto;
                        Integer idFilial = registro.filial;
                        Integer idTamanho = registro.idGrade1;
                        Integer idCor = registro.idGrade2;
                        registroExistente = (FilialProdutoGrade) dao.findFirst("SELECT * FROM filialProdutoGrades WHERE idProduto = " + idProduto + " AND idFilial = " + idFilial + " AND idTamanho = " + idTamanho + " AND idCor = " + idCor + " LIMIT 1");
                    }
                    if (registroExistente != null) {
                        registro.id = registroExistente.getId();
                        dao.save(registro);
                    }
                    else dao.insert(registro);
                    syncCount++;
                }
                // A page shorter than registersPerPage ends the loop. A full last page costs one
                // more request that returns 0 rows.
                if (response.body().size() == 0 || response.body().size() < registersPerPage)
                    hasMorePages = false;
                // Taking the date from page 0 only records when the download began, not when the
                // last page arrived.
                if (page == 0) registerDate = response.headers().get("Server-Date");
            }
            else hasMorePages = false;
        }
        Log.i("Sincronizacao.Timing", "Sincroniza\u00e7\u00e3o das grades dos produtos finalizada");
        // If the first page brought no body, registerDate keeps its initial value and no history
        // is recorded, so the next run starts again from the same date.
        if (registerDate != "") registerHistory(registerDate, syncCount);
    }

}
