/*
 * Base for table sync services, adding two shared steps on top of ApiClientBase. syncExclusions
 * fetches the server's deletion log for a table since the last sync, turns each entry into a SQL
 * where clause on local columns and deletes matching rows through the given DAO. registerHistory
 * writes a history row with the record count and the server date. Subclasses call syncExclusions
 * first when history exists, then upsert received data while adding to syncCount, and finally pass
 * syncCount to registerHistory.
 */
package br.com.brivora.mkmobile.model.service;

import android.annotation.SuppressLint;
import android.util.Log;

import br.com.brivora.mkmobile.model.dao.BaseDao;
import br.com.brivora.mkmobile.model.dao.HistoricoSincronizacaoDao;
import br.com.brivora.mkmobile.model.domain.HistoricoSincronizacao;
import br.com.brivora.mkmobile.model.HasTabela;
import br.com.brivora.mkmobile.util.DataUtil;
import br.com.brivora.util.StringUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class SyncService<T extends HasTabela> extends ApiClientBase<T> {

    private Class<T> entityClass;

    /**
     * Shared by deletions and upserts of the same instance and not reset by any method here, so a
     * reused instance keeps counting from its previous total.
     */
    public int syncCount = 0;

    SyncService(Class<T> entityClass) {

        super(entityClass);
        this.entityClass = entityClass;
    }

    /**
     * Nothing is written for a count of 0 or less. The history date is the server's Server-Date
     * converted by DataUtil.toSyncDate, or the device time in yyyy-MM-dd HH:mm:ss when the header
     * is missing. The table code comes from a fresh entity instance, so T needs an accessible
     * no-argument constructor.
     */
    public final void registerHistory(String serverDate, int registros) {
        HistoricoSincronizacao historicoSincronizacao = null;
        Log.i("Sincronizacao.Timing", entityClass.getName() + ": " + registros + " registros sincronizados");
        if (registros > 0) {
            if (serverDate != null) {


                try {
                    historicoSincronizacao = new HistoricoSincronizacao(null, DataUtil.toSyncDate(serverDate), registros, 0, entityClass.newInstance().getTabela().codigo);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {

                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    historicoSincronizacao = new HistoricoSincronizacao(null, simpleDateFormat.format(new Date(System.currentTimeMillis())), registros, 0, entityClass.newInstance().getTabela().codigo);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            new HistoricoSincronizacaoDao().insert(historicoSincronizacao);
        }
    }

    // Strips the array syntax from the response and splits it into one where clause per deleted record
    public String[] fetchExclusions(String tableName, String firstSyncDay, String firstSyncHour) {
        String[] exclusions;
        try {
            // Example: a body ["A=1 and B=2","A=3"] becomes A=1 and B=2,A=3 and splits into two
            // entries.
            exclusions = api.getLogExclusao(tableName, firstSyncDay, firstSyncHour).execute().body().string().replace("[", "").replace("]", "").replaceAll(" {2}\"", "").replaceAll("\"", "").replaceAll("\\r\\n", "").split(",");
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            // A network failure or an error response without a body yields no exclusions, so no
            // local deletes run. An empty server list "[]" strips to "" and splits to one empty
            // element, which the caller skips.
            exclusions = new String[]{};
        }
        return exclusions;
    }

    protected final void syncExclusionsWithSuffix(BaseDao dao, String table, String lastSync, List<String> serverFields, List<String> mobileFields, final String extraCond, List<String> omitFields) {
        Log.i("Sincronizacao.Timing", "Solicitando EXCLUSOES de " + table + " para o WS");
        // The table name is trimmed and upper-cased, and lastSync must be at least 19 characters
        // in yyyy-MM-dd HH:mm:ss form.
        final String[] exclusoes = fetchExclusions(table.trim().toUpperCase(), lastSync.substring(0, 10), lastSync.substring(11, 19));
        Log.i("Sincronizacao.Timing", exclusoes.length + " EXCLUSOES de " + table + " recebidas");

        for (String exclusao : exclusoes) {
            if (!exclusao.equals("")) {
                for (int i = 0; i < serverFields.size(); i++) {
                    // Replacement is plain substring replacement over the entire entry, applied in
                    // list order.
                    exclusao = exclusao.replace(serverFields.get(i), mobileFields.get(i));
                }
                String[] wherePerFields = exclusao.split(" and ");
                String where = "";
                for (String condicao : wherePerFields) {
                    if (!StringUtils.isNullOrEmpty(condicao)) {
                        String[] partes = condicao.split("=");
                        // omitFields is checked against the untrimmed name, and conditions without
                        // an equals sign are dropped.
                        if (partes.length >= 2 && !omitFields.contains(partes[0])) {
                            String field = partes[0].trim();
                            // A field name with anything but letters, digits or underscore
                            // discards the whole entry, so no delete runs for it.
                            if (!isColumnName(field)) {
                                where = "";
                                break;
                            }
                            // Each value is quoted as a SQL string with single quotes doubled, so
                            // A=1 and B=2 becomes A='1' and B='2'.
                            if (!StringUtils.isNullOrEmpty(where)) {
                                where = where + " and ";
                            }
                            where = where + field + "='" + partes[1].trim().replace("'", "''") + "'";
                        }
                    }
                }
                // extraCond is appended only to a non-empty clause, so it never causes a delete on
                // its own.
                if (!StringUtils.isNullOrEmpty(where) && !StringUtils.isNullOrEmpty(extraCond)) {
                    where = where + " and " + extraCond;
                }
                if (!StringUtils.isNullOrEmpty(where)) {
                    dao.deleteWhere(where);
                    // Counted once per log entry, not per deleted row.
                    syncCount++;
                }
            }
        }

        Log.i("Sincronizacao.Timing", "Sincronização de EXCLUSOES de: " + table + " finalizada");
    }

    private static boolean isColumnName(String name) {
        return name.matches("\\w+");
    }

    protected final void syncExclusions(BaseDao dao, String table, String lastSync, List<String> serverFields, List<String> mobileFields) {
        // Runs with no extra condition and no omitted fields.
        syncExclusionsWithSuffix(dao, table, lastSync, serverFields, mobileFields, "", new ArrayList<String>());
    }
}
