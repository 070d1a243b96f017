/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.ServiceConnection, written for this project
 * (the library is not served by any registry). Only the member the app calls.
 */
package org.ksoap2.transport;

import java.io.IOException;

public interface ServiceConnection {

    void setRequestProperty(String key, String value) throws IOException;
}
