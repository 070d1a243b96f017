/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.KvmSerializable, written for this project
 * (the library is not served by any registry): an object that SoapEnvelope writes as an XML
 * element with one child element per indexed property.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills in the name and type of the property at index; properties may be null. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
