/*
 * Synchronizes products changed since the last PRODUTOS sync into the local produtos table through
 * ProdutoDao. When history exists, server deletions from PRODUTOS are applied first, mapping
 * PR_CODIGO to id. Each fetched product then has its inactive and not-mobile flags normalized. It
 * is written only if it is available or already stored locally, and promotion dates are reshaped
 * before the write. The Server-Date header and the count close the run.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.util.StringUtils;
import br.com.brivora.mkmobile.model.dao.ProdutoDao;
import br.com.brivora.mkmobile.model.domain.Produto;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

public final class ProdutoSyncService extends SyncService<Produto> {
    public ProdutoSyncService() {
        super(Produto.class);
    }

    public final void syncProdutos() throws Exception {
        if (api == null) {
            return;
        }

        final String dataUltimaSincronizacao = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.PRODUTOS.codigo);
        final ProdutoDao dao = new ProdutoDao();
        final Boolean semHistorico = SyncHistoryUtils.hasNoHistory(TabelaSistema.PRODUTOS.codigo);

        if (!semHistorico) {
            syncExclusions(
                    dao,
                    "PRODUTOS",
                    dataUltimaSincronizacao,
                    Arrays.asList("PR_CODIGO"),
                    Arrays.asList("id")
            );
        }

        // date part and time part of the last sync timestamp
        final Response<List<Produto>> response = api.getProdutos(
                dataUltimaSincronizacao.substring(0, 10),
                dataUltimaSincronizacao.substring(11, 19)
        ).execute();

        if (response != null && response.body() != null) {
            for (final Produto produto : response.body()) {

                // Stays false on a first sync, so every written product is inserted without a
                // lookup.
                boolean registroExiste = false;

                if (!semHistorico) {
                    registroExiste = dao.exists("SELECT id FROM produtos WHERE id = " + produto.getId());
                }

                // The flags are compared with equals below, so these calls must leave non-null
                // values.
                produto.setInativo(StringUtils.defaultIfEmpty(produto.getInativo(), "N"));
                produto.setNaoMobile(StringUtils.defaultIfEmpty(produto.getNaoMobile(), "N"));

                // Available only when both flags equal N.
                boolean disponivel = produto.getInativo().equals("N") && produto.getNaoMobile().equals("N");
                // An existing product with S in either flag is still written, so the stored row
                // takes the new flag. A new product flagged S, or any product with other flag
                // values that is not stored, is skipped and not counted.
                boolean deveSerRemovido = registroExiste && (produto.getInativo().equals("S") || produto.getNaoMobile().equals("S"));

                if (disponivel || deveSerRemovido) {
                    // Each promotion date keeps characters 0 to 9 and 11 to 18, joined by a space.
                    if (produto.getInicioPromocao() != null)
                        produto.setInicioPromocao(produto.getInicioPromocao().substring(0, 10) + " " + produto.getInicioPromocao().substring(11, 19));
                    if (produto.getValidadePromocao() != null)
                        produto.setValidadePromocao(produto.getValidadePromocao().substring(0, 10) + " " + produto.getValidadePromocao().substring(11, 19));

                    if (!registroExiste) {
                        dao.insert(produto);
                    } else {
                        dao.update(produto);
                    }

                    syncCount++;
                }
            }
        }

        registerHistory(response.headers().get("Server-Date"), syncCount);
    }
}
