/*
 * Small helpers for joining strings, testing for null or empty, and formatting decimals.
 */
package br.com.brivora.util;

import java.util.List;

public final class StringUtils {

    public static String join(List<String> list, String delim) {
        String ret = "";
        for (String s : list) {
            // The first element is detected by ret still being empty, so join(["", "a"], ",")
            // gives "a".
            if (ret.isEmpty()) {
                ret = s;
            } else {
                ret += delim + s;
            }
        }
        return ret;
    }

    public static String formatDecimal(Double value, int decimals) {
        if (value == null) {
            value = 0.00;
        }
        // Formatting uses the default locale, and then every dot is replaced with a comma; in a
        // locale that uses a dot for decimals, 3.5 with 2 decimals gives 3,50 and null gives 0,00.
        return String.format("%." + decimals + "f", value).replace(".", ",");
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String defaultIfEmpty(String text, String defValue) {
        return isNullOrEmpty(text) ? defValue : text;
    }

}
