/*
 * Null-safe test that an Integer is strictly greater than zero; BaseDao.find uses it for LIMIT.
 */
package br.com.brivora.util;

public final class IntegerUtils {
    
    public static boolean isPositive(Integer value) {
        return value != null && value > 0;
    }
    
}
