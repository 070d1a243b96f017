/*
 * Brings the local license-product links in line with the server. It first deletes rows the server
 * logged as removed since the last sync, then upserts every received link and records the count in
 * the sync history. Deletion runs only when a previous sync exists, since a first sync has nothing
 * local to remove.
 */
package br.com.brivora.mkmobile.model.service;

import java.util.Arrays;
import java.util.List;

import br.com.brivora.mkmobile.model.dao.LicencaProdutoDao;
import br.com.brivora.mkmobile.model.domain.LicencaProduto;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import retrofit2.Response;

public final class LicencaProdutoService extends SyncService<LicencaProduto> {
    public LicencaProdutoService() {
        super(LicencaProduto.class);
    }

    public final void syncLicencasProdutos() throws Exception {
        if (this.api == null) {
            return;
        }
        String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.LICENCAS_PRODUTOS.codigo);
        LicencaProdutoDao licencaProdutoDao = new LicencaProdutoDao();

        if (!SyncHistoryUtils.hasNoHistory(TabelaSistema.LICENCAS_PRODUTOS.codigo)) {
            // Server columns LP_LICENCA and LP_PRODUTO map by position to local idLicenca and
            // idProduto, so a log entry "LP_LICENCA=5 and LP_PRODUTO=7" deletes the row with
            // idLicenca '5' and idProduto '7'.
            super.syncExclusions(licencaProdutoDao, "LICENCAS_PROD", lastSync,
                    Arrays.asList("LP_LICENCA", "LP_PRODUTO"),
                    Arrays.asList("idLicenca", "idProduto"));
        }
        Response<List<LicencaProduto>> response = api
                .getLicencasProdutos().execute();
        if ((response != null) && (response.body() != null)) {
            for (LicencaProduto licencaProduto : response.body()) {
                LicencaProduto local = (LicencaProduto) licencaProdutoDao
                        .findFirst("SELECT * FROM licencasProdutos WHERE licencasProdutos.idLicenca = " + licencaProduto.licenca + " AND licencasProdutos.idProduto = " + licencaProduto.produto);
                if (local == null) {
                    licencaProdutoDao.insert(licencaProduto);
                } else {
                    // Copying the local id makes update target the existing row found by the
                    // license and product pair.
                    licencaProduto.id = local.getId();
                    licencaProdutoDao.update(licencaProduto);
                }
                syncCount += 1;
            }
        }
        registerHistory(response.headers().get("Server-Date"), this.syncCount);
    }
}
