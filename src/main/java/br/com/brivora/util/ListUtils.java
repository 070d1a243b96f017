/*
 * Replaces a null list with a new empty ArrayList and returns any other list unchanged.
 */
package br.com.brivora.util;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    public static final <T> List<T> orEmpty(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

}
