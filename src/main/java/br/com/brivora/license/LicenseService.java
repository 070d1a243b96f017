/*
 * Gathers the device's identity when constructed, then checks and, when needed, activates a
 * license for that device through two SOAP operations. The constructor formats the branch document
 * and fills a DeviceInfo whose identifier comes from buildDeviceId. checkLicense first sends a
 * verification request; when that answer is not true, it sends the whole DeviceInfo for
 * activation. Both requests go through invokeService, which adds a Basic Authorization header
 * whose password ends in a suffix that changes with the local date, and reads the first property
 * of the response body as the result.
 */
package br.com.brivora.license;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import br.com.brivora.util.DocumentUtils;
import br.com.brivora.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public final class LicenseService {

	public  DeviceInfo deviceInfo;
	private Context context;
	
	/**
	 * Serves both as the namespace of each request and as the prefix of the SOAPAction sent with
	 * every call.
	 */
	public static String serviceUrl = "https://services.mobile-license.example/ws/mobile/services";
	/**
	 * Connection timeout in milliseconds, passed to the HTTP transport.
	 */
	private static int timeoutMs = 15000;
	private static String phpEndpoint = "https://services.mobile-license.example/ws/mobile/services.php";
	
	@SuppressLint({ "HardwareIds", "MissingPermission" })
	public LicenseService(Context context, String software, String filCnpj, String filUserName, String filCpf ) {
		this.context = context;
		String doc = "";
		// A 14-digit CNPJ wins; otherwise an 11-digit CPF is formatted by hand, e.g. 12345678901
		// becomes 123.456.789-01. If neither matches, doc stays empty and checkLicense throws.
		if( DocumentUtils.onlyDigits(filCnpj).length() == 14 ){
			doc = DocumentUtils.formatCnpj(filCnpj);
		} else if( DocumentUtils.onlyDigits(filCpf).length() == 11 ){
			String cpf = DocumentUtils.onlyDigits(filCpf);
			if( cpf.length() == 11 ){
				doc = cpf.substring(0, 3) + "." + cpf.substring(3, 6) + "." +cpf.substring(6, 9) +"-"+cpf.substring(9, 11);
			} else {
				doc = "";
			}
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
		deviceInfo = new DeviceInfo(
				doc
				, software
				, filUserName
				, Build.BRAND
				, Build.MODEL
				, Build.SERIAL
				, telephonyManager.getDeviceId()
				, Build.VERSION.RELEASE
				, buildDeviceId(context));
	}
	
	
	/**
	 * Returns true when verification succeeds or activation succeeds, and false when activation
	 * fails. Transport errors from invokeService propagate to the caller.
	 */
	public boolean checkLicense() throws Exception{ 
		
		if(StringUtils.isNullOrEmpty(deviceInfo.cnpj)){
			throw new Exception("CNPJ/CPF da filial não informado");
		}
		
		// verificar se já está cadastrado o dispositivo
		SoapObject verificaLicencaRequest = 
				new SoapObject(serviceUrl, "verificaLicenca");
		verificaLicencaRequest.addProperty("CNPJ", deviceInfo.cnpj);
		verificaLicencaRequest.addProperty("software", deviceInfo.software);
		verificaLicencaRequest.addProperty("idDispositivo", deviceInfo.deviceId );
		
		
		SoapSerializationEnvelope envelope = 
				new SoapSerializationEnvelope(org.ksoap2.SoapEnvelope.VER11);
		envelope.bodyOut = verificaLicencaRequest;
		
		
		// A non-true answer is taken to mean this device is not yet registered for this document
		// and software.
		if( !invokeService(envelope, "verificaLicenca")){
			
			if(StringUtils.isNullOrEmpty(deviceInfo.cnpj)){
				throw new Exception("CNPJ/CPF da filial não informado");
			} 
			
			SoapObject ativaLicencaRequest = 
					new  SoapObject(serviceUrl, "ativaLicenca");
			PropertyInfo tDispositivo = new PropertyInfo();
			
			// Sends the whole DeviceInfo as one complex element, with its fields serialized
			// through its KvmSerializable methods.
			tDispositivo.name ="TDispositivo";
			tDispositivo.setValue(deviceInfo); // set vo 
			tDispositivo.type = deviceInfo.getClass();
			
			ativaLicencaRequest.addProperty(tDispositivo);
			
			SoapSerializationEnvelope envelopeAtivaLicenca = 
					 new SoapSerializationEnvelope(org.ksoap2.SoapEnvelope.VER11);
			
			
			envelopeAtivaLicenca.bodyOut = ativaLicencaRequest;
			if( !invokeService(envelopeAtivaLicenca, "ativaLicenca") )
			{
				return false;
			} else {
				return true;
			}
		}
		return true;
	}

	@SuppressLint({ "HardwareIds", "MissingPermission" })
	public static String buildDeviceId( Context context ){
		// Produces twelve digits, one per build field, each being that field's length mod 10; e.g.
		// a BRAND of length 7 adds "7" and a MODEL of length 12 adds "2".
		String buildstuff = ""
				+ (Build.BOARD.length() % 10)
				+ (Build.BRAND.length() % 10)
				+ (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10)
				+ (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10)
				+ (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10)
				+ (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );

		String imei = (telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : "");
		String serial = (Build.SERIAL != null ? Build.SERIAL : "");

		// sem IMEI/serial utilizáveis: usa o ANDROID_ID seguido de dígitos derivados do build
		if( (imei.isEmpty() && serial.isEmpty()) || (imei.equals("000000000000000") && serial.equals("unknown")) ){
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			androidId = (androidId != null ? androidId : "00000");
			serial = androidId + buildstuff ;
			imei = "";
		} else {

			// When only one of the two is empty it becomes "00000"; e.g. a 15-digit IMEI with no
			// serial gives a 20-character result.
			imei = ( imei.isEmpty() ? "00000" : imei );
			serial = ( serial.isEmpty() ? "00000" : serial );
		}


		String retorno = "";
		retorno += imei;
		retorno += serial;

		// Caps the identifier at 30 characters. In the fallback branch imei is empty, so a
		// 16-character ANDROID_ID plus the 12 build digits gives 28 characters, kept whole.
		if( retorno.length() > 30 ){
			retorno = retorno.substring(0,30);
		}

		return retorno;
	}

	// sufixo da senha: data no formato ddMM multiplicada pelo dia
	private static String dailyPasswordSuffix(){
		// Example: on 25 March d is "2503", r is 2503, and the suffix is 2503 * 25 = 62575. The
		// date comes from the device's default time zone.
		Calendar c = Calendar.getInstance();
		String d = new SimpleDateFormat("ddMM").format(c.getTime());
		int r = Integer.valueOf(d);
		return String.valueOf( r * Integer.valueOf(d.substring(0, 2)) );
	}

	public static Boolean invokeService(SoapSerializationEnvelope envelope, String methodName) throws Exception{
		Boolean retorno = false;

		// The suffix is recomputed on each call, so the header follows the current local date.
		String authorization = "LICENSE_USER:LICENSE_PASSWORD@"+ dailyPasswordSuffix();
		authorization = org.kobjects.base64.Base64.encode( authorization.getBytes() );

		List headers = new ArrayList();
		headers.add(new org.ksoap2.HeaderProperty("Authorization", "Basic " + authorization ));


		org.ksoap2.transport.HttpTransportSE aht = new org.ksoap2.transport.HttpTransportSE( phpEndpoint , timeoutMs );
		// Both settings turn off persistent connections; the system property applies to the whole
		// process, not just this transport.
		aht.getServiceConnection().setRequestProperty("Connection", "close");
		System.setProperty("http.keepAlive", "false");
		// The HTTP request goes to phpEndpoint, while the SOAPAction is serviceUrl, "#", then the
		// method name.
		aht.call( serviceUrl + "#"+methodName+"", envelope, headers  );

		// Only the exact text "true" counts as success. A bodyIn that is not a SoapObject makes
		// this cast throw.
		if (((SoapObject) envelope.bodyIn).getProperty(0).toString().equals("true")) {
			retorno = true;
		}

		return retorno;
	}
}
