/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE, written for this project
 * (the library is not served by any registry). call() POSTs the envelope's XML over HTTP(S) with
 * java.net.HttpURLConnection (SOAP 1.1: text/xml and a SOAPAction header; SOAP 1.2:
 * application/soap+xml with the action), adds the given headers, uses the timeout for connect and
 * read, throws HttpResponseException on a non-2xx status, and parses the answer into
 * envelope.bodyIn.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * A new, not yet connected connection to the URL. As in the original library, call() opens
     * its own connection, so properties set here do not reach call().
     */
    public ServiceConnection getServiceConnection() throws IOException {
        final HttpURLConnection connection = open();
        return new ServiceConnection() {
            @Override
            public void setRequestProperty(String key, String value) {
                connection.setRequestProperty(key, value);
            }
        };
    }

    /** Sends the envelope and returns the response headers. */
    public List<HeaderProperty> call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers)
            throws IOException {
        byte[] body = envelope.toXml().getBytes("UTF-8");
        String action = soapAction == null ? "" : soapAction;
        HttpURLConnection connection = open();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("User-Agent", "ksoap2-stand-in");
        if (envelope.version == SoapEnvelope.VER12) {
            connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + action + "\"");
        } else {
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + action + "\"");
        }
        if (headers != null) {
            for (HeaderProperty header : headers) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        connection.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new HttpResponseException("HTTP request failed, HTTP status: " + status, status);
            }
            List<HeaderProperty> responseHeaders = new ArrayList<HeaderProperty>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                for (String value : entry.getValue()) {
                    responseHeaders.add(new HeaderProperty(entry.getKey(), value));
                }
            }
            InputStream in = connection.getInputStream();
            try {
                envelope.parse(in);
            } finally {
                in.close();
            }
            return responseHeaders;
        } finally {
            connection.disconnect();
        }
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        return connection;
    }
}
