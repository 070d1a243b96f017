/*
 * Converts between Date and String with SimpleDateFormat, using yyyy-MM-dd when no pattern is
 * given. Null or empty input returns null, and parse failures are logged and returned as null.
 */
package br.com.brivora.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

    public static Date parseDate(String date, String pattern) {
        if (StringUtils.isNullOrEmpty(date)) {
            return null;
        }
        pattern = StringUtils.defaultIfEmpty(pattern, "yyyy-MM-dd");
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date formatted;
        try {
            formatted = df.parse(date);
            formatted = new Date(formatted.getTime());
        } catch (Exception ex) {
            Log.e("DateUtils", "dateFromString", ex);
            formatted = null;
        }
        return formatted;
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        pattern = StringUtils.defaultIfEmpty(pattern, "yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    public static Date normalizeDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        pattern = StringUtils.defaultIfEmpty(pattern, "yyyy-MM-dd");
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date formatted;
        try {
            // Formatting and then parsing with the same pattern drops every field the pattern
            // lacks, so with yyyy-MM-dd a Date at 14:30 comes back at midnight of the same day in
            // the default time zone.
            formatted = df.parse(df.format(date));
        } catch (Exception ex) {
            Log.e("DateUtils", "formataData", ex);
            formatted = null;
        }
        return formatted;
    }

    public static String reformatDate(String date, String sourcePattern, String destPattern) {
        if (StringUtils.isNullOrEmpty(date)) {
            return null;
        }
        // An unparseable date becomes null here, and formatDate then returns null as well.
        Date source = parseDate(date, sourcePattern);
        return formatDate(source, destPattern);
    }
}
