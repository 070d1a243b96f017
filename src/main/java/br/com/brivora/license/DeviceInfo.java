/*
 * Holds the branch document, software name and device details that travel to the SOAP license
 * service, and exposes them to ksoap2 through the KvmSerializable index protocol. getProperty,
 * setProperty and getPropertyInfo share one numbering from 0 to 9, with the record id at 0 and the
 * device id at 9. getPropertyCount reports those ten slots. Renumbering one method without the
 * others would pair wire names and types with the wrong values.
 */
package br.com.brivora.license;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public final class DeviceInfo implements KvmSerializable {
	
	//filial
	public String cnpj, software;
	
	/**
	 * Starts null and is set only through setProperty index 0, so an instance built by either
	 * constructor sends a null Id.
	 */
	private Integer recordId = null;
	
	//dados do dispositivo
	private String userName, brand, model, serial, imei, androidVersion;
	public String deviceId;
	
	/**
	 * Leaves every field null; values can then be filled one index at a time through setProperty.
	 */
	public DeviceInfo(){
		
	}
	
	/**
	 * The record id is not a parameter here and stays null.
	 */
	public DeviceInfo(
			String cnpj
			, String software
			, String userName
			, String brand
			, String model
			, String serial
			, String imei
			, String androidVersion
			, String deviceId){
		
		
		this.cnpj = cnpj;
		this.software = software;
		this.userName = userName;
		this.brand = brand;
		this.model = model;
		this.serial = serial;
		this.imei = imei;
		this.androidVersion = androidVersion;
		this.deviceId = deviceId;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return recordId;
		case 1:
			return cnpj;
		case 2:
			return software;
		case 3:
			return userName;
		case 4:
			return brand;
		case 5:
			return model;
		case 6:
			return serial;
		case 7:
			return imei;
		case 8:
			return androidVersion;
		case 9:
			return deviceId;
		default:
			// Indexes outside 0 to 9 yield null.
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 10;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Every case calls value.toString(), so a null value throws NullPointerException; at
			// this index a non-numeric text also throws NumberFormatException.
			recordId = Integer.parseInt( value.toString() );
			break;
		case 1:
			cnpj = value.toString();
			break;
		case 2:
			software = value.toString();
			break;				
		case 3:
			userName = value.toString();
			break;
		case 4:
			brand = value.toString();
			break;
		case 5:
			model = value.toString();
			break;
		case 6:
			serial = value.toString();
			break;
		case 7:
			imei = value.toString();
			break;
		case 8:
			androidVersion = value.toString();
			break;
		case 9:
			deviceId = value.toString();
			break;
		}
	}

	@Override
	public void getPropertyInfo(int index, java.util.Hashtable properties, PropertyInfo propertyinfo) {
		// These names are the element names written on the wire; an index outside 0 to 9 leaves
		// propertyinfo unchanged.
		switch (index) {
		case 0:
			propertyinfo.name = "Id";
			propertyinfo.type = PropertyInfo.INTEGER_CLASS;
			break;
		case 1:
			propertyinfo.name = "CNPJ";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			propertyinfo.name = "Software";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;				
		case 3:
			propertyinfo.name = "Usuario";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 4:
			propertyinfo.name = "Marca";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 5:
			propertyinfo.name = "Modelo";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 6:
			propertyinfo.name = "Serial";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 7:
			propertyinfo.name = "IMEI";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 8:
			propertyinfo.name = "VersaoAndroid";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 9:
			propertyinfo.name = "IdDispositivo";
			propertyinfo.type = PropertyInfo.STRING_CLASS;
			break;
		}
	}
}
