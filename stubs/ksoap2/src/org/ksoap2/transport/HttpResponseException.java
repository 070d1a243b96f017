/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpResponseException, written for this
 * project (the library is not served by any registry): an HTTP error status (not 2xx) answered to
 * a SOAP call.
 */
package org.ksoap2.transport;

import java.io.IOException;

public class HttpResponseException extends IOException {

    private final int statusCode;

    public HttpResponseException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
