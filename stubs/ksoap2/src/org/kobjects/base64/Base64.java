/*
 * Stand-in for kobjects' org.kobjects.base64.Base64 (bundled with ksoap2-android), written for
 * this project (the library is not served by any registry). Plain Base64 with padding and no line
 * breaks, handed on to the platform's android.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
