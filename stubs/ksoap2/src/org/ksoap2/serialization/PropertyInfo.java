/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo, written for this project
 * (the library is not served by any registry): name, type and value of one SOAP property.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;

    public String name;
    public Object type;
    private Object value;

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
