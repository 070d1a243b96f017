/*
 * Checks DataUtil's date conversions. It turns the server's stamp into the "2026-12-17 09:05:03"
 * form used by the sync history, and turns stored dates into day/month/year text for display.
 */
package br.com.brivora.mkmobile.util;

import org.junit.Test;

import br.com.brivora.mkmobile.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DataUtilTest extends AppTest {

    /**
     * The server's stamp becomes the history form whose (0,10) and (11,19) parts are sent back as
     * data and hora.
     */
    @Test
    public void serverDateBecomesSyncHistoryDate() {
        String data = DataUtil.toSyncDate("2026-12-17T09:05:03");
        assertEquals("2026-12-17 09:05:03", data);
        assertEquals("2026-12-17", data.substring(0, 10));
        assertEquals("09:05:03", data.substring(11, 19));
        // Fractional seconds are dropped, which gives the same result as the stamp without them.
        assertEquals("2026-12-17 09:05:03", DataUtil.toSyncDate("2026-12-17T09:05:03.250"));
        // Text that is not a date gives null rather than an exception.
        assertNull(DataUtil.toSyncDate("ontem"));
    }

    @Test
    public void displayDates() {
        assertEquals("17/12/2026", DataUtil.formatarData("2026-12-17"));
        // When a time is present, formatarData keeps only the date part.
        assertEquals("17/12/2026", DataUtil.formatarData("2026-12-17 09:05:03"));
        assertEquals("17/12/2026 09:05:03", DataUtil.formatDateTime("2026-12-17 09:05:03"));
    }
}
