package br.com.brivora.mkmobile.util;

import java.util.Date;

import br.com.brivora.util.DateUtils;

/**
 * Dates as the app stores them ("yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss") and as it shows them.
 */
public final class DataUtil {

    /**
     * The server's Server-Date header ("yyyy-MM-dd'T'HH:mm:ss", fraction of a second ignored) in the
     * form of the sync history, "yyyy-MM-dd HH:mm:ss". Null when the header does not parse.
     */
    public static String toSyncDate(String serverDate) {
        return DateUtils.reformatDate(serverDate, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd", or a longer text that starts with it, shown as "dd/MM/yyyy".
     */
    public static String formatarData(String data) {
        return DateUtils.reformatDate(data, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" shown as "dd/MM/yyyy HH:mm:ss".
     */
    public static String formatDateTime(String dataHora) {
        return DateUtils.reformatDate(dataHora, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy HH:mm:ss");
    }

    public static Date getDataAtual() {
        return new Date();
    }
}
