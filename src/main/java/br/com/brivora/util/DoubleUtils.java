/*
 * Null-safe test that a Double is strictly greater than zero.
 */
package br.com.brivora.util;

public final class DoubleUtils {
    
    public static boolean isPositive(Double value) {
        return value != null && value > 0.00;
    }
    
}
