/*
 * Carries device and user identification as a ksoap2 object. A caller fills it through the
 * constructor, and ksoap2 then uses getPropertyCount to know how many indexes to visit. For each
 * index it uses getPropertyInfo for the SOAP element name and type, and getProperty for the value.
 * When a response is read back, setProperty fills the fields by the same indexes. The four methods
 * share one index-to-field mapping, so reordering a field in one switch without the others sends
 * or reads the wrong value under a name.
 */
package br.com.brivora.mkmobile.model.domain;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * KSOAP serializable. Indexes 0 to 9 must mean the same field in getProperty, setProperty, getPropertyInfo and
 * getPropertyCount.
 */
public final class DispositivoInfo implements KvmSerializable {

    private Integer id;
    private String cnpj;
    private String software;
    private String usuario;
    private String marca;
    private String modelo;
    private String serial;
    private String imei;
    private String versaoAndroid;
    private String idDispositivo;

    public DispositivoInfo() {
    }

    public DispositivoInfo(String cnpj, String software, String usuario, String marca, String modelo, String serial, String imei, String versaoAndroid, String idDispositivo) {
        // id starts null on this path; only setProperty with index 0 ever assigns it.
        this.id = null;
        this.cnpj = cnpj;
        this.software = software;
        this.usuario = usuario;
        this.marca = marca;
        this.modelo = modelo;
        this.serial = serial;
        this.imei = imei;
        this.versaoAndroid = versaoAndroid;
        this.idDispositivo = idDispositivo;
    }

    @Override
    public final Object getProperty(int index) {
        // An index outside 0 to 9 returns null rather than throwing.
        switch (index) {
            case 0:
                return this.id;
            case 1:
                return this.cnpj;
            case 2:
                return this.software;
            case 3:
                return this.usuario;
            case 4:
                return this.marca;
            case 5:
                return this.modelo;
            case 6:
                return this.serial;
            case 7:
                return this.imei;
            case 8:
                return this.versaoAndroid;
            case 9:
                return this.idDispositivo;
            default:
                return null;
        }
    }

    @Override
    public final void setProperty(int index, Object o) {
        // Every value goes through toString, so a null o throws NullPointerException. Index 0 also
        // parses the text, so "12" gives 12, while "12.0" or "abc" throws NumberFormatException.
        // An index outside 0 to 9 changes nothing.
        switch (index) {
            case 0:
                this.id = Integer.parseInt(o.toString());
                break;
            case 1:
                this.cnpj = o.toString();
                break;
            case 2:
                this.software = o.toString();
                break;
            case 3:
                this.usuario = o.toString();
                break;
            case 4:
                this.marca = o.toString();
                break;
            case 5:
                this.modelo = o.toString();
                break;
            case 6:
                this.serial = o.toString();
                break;
            case 7:
                this.imei = o.toString();
                break;
            case 8:
                this.versaoAndroid = o.toString();
                break;
            case 9:
                this.idDispositivo = o.toString();
                break;
        }
    }

    @Override
    public final void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo propertyInfo) {
        // Sets only name and type for the index. An index outside 0 to 9 leaves propertyInfo as
        // the caller passed it. Id is the only INTEGER_CLASS entry, which matches the Integer
        // parse in setProperty.
        switch (index) {
            case 0:
                propertyInfo.name = "Id";
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 1:
                propertyInfo.name = "CNPJ";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 2:
                propertyInfo.name = "Software";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 3:
                propertyInfo.name = "Usuario";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 4:
                propertyInfo.name = "Marca";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 5:
                propertyInfo.name = "Modelo";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 6:
                propertyInfo.name = "Serial";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 7:
                propertyInfo.name = "IMEI";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 8:
                propertyInfo.name = "VersaoAndroid";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case 9:
                propertyInfo.name = "IdDispositivo";
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
        }
    }

    @Override
    public final int getPropertyCount() {
        // Must equal the number of cases in the three switches. Raising it without adding cases
        // would make getProperty return null and leave getPropertyInfo unfilled for the new index.
        return 10;
    }
}
