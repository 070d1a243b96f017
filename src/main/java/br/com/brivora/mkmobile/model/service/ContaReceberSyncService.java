/*
 * Pulls accounts receivable, and cheques when the stored version allows, from the remote API into
 * the local cliente_contas_a_receber table. Each pass reads its last sync time, runs exclusions
 * only when history already exists, fetches rows changed since then, and inserts or updates them
 * one at a time. Accounts and cheques share the table and are told apart by tipoConta being CHEQUE
 * or not, so both the exclusion filters and the lookups test that column. Cheques write their own
 * history entry under the CHEQUES code.
 */
package br.com.brivora.mkmobile.model.service;

import br.com.brivora.mkmobile.model.dao.ClienteContasAReceberDao;
import br.com.brivora.mkmobile.model.dao.ClienteDao;
import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.domain.Cliente;
import br.com.brivora.mkmobile.model.domain.ClienteContasAReceber;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;
import br.com.brivora.mkmobile.model.enums.TabelaSistema;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.mkmobile.util.Preferences;
import br.com.brivora.mkmobile.util.SyncHistoryUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public final class ContaReceberSyncService extends SyncService<ClienteContasAReceber> {

    public ContaReceberSyncService() {
        super(ClienteContasAReceber.class);
    }

    public final void syncContasAReceber() throws Exception {
        if (api == null) return;
        ClienteDao clienteDao = new ClienteDao();
        ClienteContasAReceberDao dao = new ClienteContasAReceberDao();
        final String lastSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.CONTAS_RECEBER.codigo);
        // With no history row the whole set is fetched, and the existing-row lookup is skipped, so
        // every received account is inserted.
        final Boolean fullSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.CONTAS_RECEBER.codigo);
        // Exclusions run only on incremental syncs and before the fetch; the remote keys
        // CR_CONTROLE and CR_DOC are listed in the same order as the local controle and documento,
        // and the filter keeps cheque rows out.
        if (!fullSync)
            syncExclusionsWithSuffix( dao, "CTARECEB", lastSync, Arrays.asList("CR_CONTROLE","CR_DOC"), Arrays.asList("controle","documento"), "coalesce(tipoConta,'') <> 'CHEQUE'", new ArrayList<>());
        Response<List<ClienteContasAReceber>> response;
        // The stored timestamp is split for the request: characters 0 to 9 give the yyyy-MM-dd
        // part and 11 to 18 the HH:mm:ss part, skipping the space at index 10.
        response = api.getContasAReceber(lastSync.substring(0,10), lastSync.substring(11,19), fullSync).execute();
        if (response != null && response.body() != null)
            for (ClienteContasAReceber conta : response.body()) {
                Cliente c = clienteDao.findByIdMasterKey(conta.getIdCliente());
                // Accounts whose client is not stored locally are dropped and not counted.
                if (c == null) continue;
                // Only the tail from the last slash is matched, so "123/2" becomes "/2" and LIKE
                // '%/2' finds stored documents with that ending; a document without a slash is
                // matched whole as a suffix. Doubled quotes stay inside the SQL literal.
                String doc = conta.getDocumento().lastIndexOf("/") >= 0 ? conta.getDocumento().substring(conta.getDocumento().lastIndexOf("/")) : conta.getDocumento();
                ClienteContasAReceber contaReceber = (fullSync) ? null : (ClienteContasAReceber) dao.findFirst("SELECT * FROM cliente_contas_a_receber WHERE controle =" + conta.getControle() + " AND documento like '%" + doc.replace("'", "''") + "'");
                // The due date is cut to its first 10 characters, the date part only.
                conta.setVencimento(conta.getVencimento().substring(0,10));
                if (contaReceber == null) {
                    dao.insert(conta);
                }
                else {
                    conta.setId(contaReceber.getId());
                    dao.save(conta);
                }
                syncCount++;
            }
        registerHistory(response.headers().get("Server-Date"), syncCount);
        // Resetting the inherited counter keeps the cheque count separate from the accounts count
        // just registered.
        syncCount = 0;
        // Cheques are synced only when Preferences.getVersion() is 16 or more.
        if (Preferences.getVersion() >= 16) {
            final String lastChequeSync = SyncHistoryUtils.getDataUltimaSincronizacao(TabelaSistema.CHEQUES.codigo);
            final Boolean fullChequeSync = SyncHistoryUtils.hasNoHistory(TabelaSistema.CHEQUES.codigo);
            if (!fullChequeSync)
                syncExclusionsWithSuffix( dao, "CHEQUES", lastChequeSync, Arrays.asList("CH_CONTROLE"), Arrays.asList("controle"), "coalesce(tipoConta,'') = 'CHEQUE'", new ArrayList<>());
            Response<List<ClienteContasAReceber>> responseCheques = api.getCheques(lastChequeSync.substring(0,10), lastChequeSync.substring(11,19), fullChequeSync).execute();

            if (responseCheques != null && responseCheques.body() != null)
                for (ClienteContasAReceber cheque : responseCheques.body()) {
                    // Unlike accounts, cheques are looked up even on a full sync, keyed by
                    // controle among CHEQUE rows only.
                    ClienteContasAReceber contaReceberCheque = (ClienteContasAReceber) dao.findFirst("SELECT * FROM cliente_contas_a_receber WHERE controle =" + cheque.getControle() + " AND coalesce(tipoConta,'') = 'CHEQUE'");
                    Boolean novo = false;
                    if (contaReceberCheque == null) {
                        contaReceberCheque = new ClienteContasAReceber();
                        novo = true;
                    }
                    // Only these fields are copied, so an existing row keeps its other columns;
                    // the document gets a prefix, e.g. "555" becomes "CHQ 555".
                    contaReceberCheque.setControle(cheque.getControle());
                    contaReceberCheque.setDocumento("CHQ "+cheque.getDocumento());
                    contaReceberCheque.setValor(cheque.getValor());
                    contaReceberCheque.setSaldo(cheque.getSaldo());
                    contaReceberCheque.setVencimento(cheque.getVencimento().substring(0,10));
                    contaReceberCheque.setTipo("CHEQUE");
                    contaReceberCheque.setIdFilial(cheque.getIdFilial());
                    contaReceberCheque.setIdCliente(cheque.getIdCliente());

                    if (novo) dao.insert(contaReceberCheque);
                    else dao.save(contaReceberCheque);

                    syncCount++;
                }
            String dateFromServer = responseCheques.headers().get("Server-Date");
            // The cheque history entry is written only when at least one cheque was received.
            if (syncCount > 0) {
                if (dateFromServer != null) {
                    HistoricoSincronizacao sync;
                    sync = new HistoricoSincronizacao(null, DataUtil.toSyncDate(dateFromServer), syncCount, 0, TabelaSistema.CHEQUES.codigo);
                    new HistoricoSincronizacaoDao().save(sync);
                } else {
                    // Without a server date the local clock is recorded
                    SimpleDateFormat dataAtual = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    HistoricoSincronizacao sync;
                    sync = new HistoricoSincronizacao(null, dataAtual.format(new Date(System.currentTimeMillis())), syncCount, 0, TabelaSistema.CHEQUES.codigo);
                    new HistoricoSincronizacaoDao().save(sync);
                }
            }
        }
    }
}
