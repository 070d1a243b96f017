/*
 * Syncs per-branch product rows from the API, inserting new ones and overwriting those matched by
 * product and branch. A stock preference can force the fetch to start from the beginning, and on
 * newer versions the request also carries a flag taken from the logged-in user's stock setting.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.FilialProdutoDao;
import br.com.brivora.mkmobile.model.dao.UsuarioDao;
import br.com.brivora.mkmobile.model.domain.FilialProduto;
import br.com.brivora.mkmobile.model.domain.User;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;
import br.com.brivora.util.StringUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class FilialProdutoSyncService extends SyncService<FilialProduto> {

    public FilialProdutoSyncService() {
        super(FilialProduto.class);
    }

    public final void syncFiliaisProdutos() throws Exception {
        if (api == null) return;
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.FILIAL_PRODUTOS.codigo);
        // A requested full stock sync fetches everything from the start
        if (Preferences.getSincronizacaoCompletaEstoque())
            lastSync = "1980-01-01 00:00:00";
        FilialProdutoDao dao = new FilialProdutoDao();
        // Full sync is decided by history alone, so a forced stock sync on a device that has
        // history still runs exclusions and matches existing rows.
        final Boolean fullSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.FILIAL_PRODUTOS.codigo);
        if (!fullSync)
            syncExclusions(dao, "PRODFILIAL", lastSync, Arrays.asList("PF_FILIAL", "PF_PRODUTO"), Arrays.asList("idFilial", "idProduto"));
        Response<List<FilialProduto>> response;
        Boolean usesDebtState = false;
        // From version 226 the flag is true only when the user's syncStock resolves to "D"; with
        // no user found it stays false.
        if (Preferences.getVersion() >= 226) {
            User usuario = new UsuarioDao().findByLogin(Preferences.getUsuario());
            if (usuario != null)
                usesDebtState = StringUtils.defaultIfEmpty(usuario.syncStock,"A").equals("D");
            response = api.getFiliaisProdutos(lastSync.substring(0,10), lastSync.substring(11,19),usesDebtState).execute();
        }
        else
            response = api.getFiliaisProdutos(lastSync.substring(0,10), lastSync.substring(11,19)).execute();
        if (response != null && response.body() != null)
            for (FilialProduto filialProduto : response.body()) {
                FilialProduto registroExistente = (fullSync) ? null : dao.findByProductAndBranch(filialProduto.produto, filialProduto.filial);
                if (registroExistente != null) {
                    filialProduto.id = registroExistente.getId();
                    dao.save(filialProduto);
                }
                else dao.insert(filialProduto);
                syncCount++;
            }
        // The forcing preference is cleared only after all rows are stored; an exception before
        // this point leaves it set for the next run.
        Preferences.setSincronizacaoCompletaEstoque(false);
        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
