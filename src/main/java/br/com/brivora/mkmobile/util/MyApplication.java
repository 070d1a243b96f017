package br.com.brivora.mkmobile.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * The static instance is set in onCreate, so getInstance returns null before that.
 */
public class MyApplication extends androidx.multidex.MultiDexApplication {

	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		MyApplication.instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static String getPastaMkMobile() {
		return Environment.getExternalStorageDirectory().toString() + "/MkMobile/";
	}

	/**
	 * Copies the app's database file (databases/MkMobile.bak) to the root of external storage.
	 * Returns null when storage is not writable. Otherwise it returns the target file even if the
	 * source did not exist. Errors are printed, not thrown.
	 */
	public static File backupBanco() {
		File backup = null, currentDB = null;
		try {
			File sd = Environment.getExternalStorageDirectory();

			if (sd.canWrite()) {
				currentDB = instance.getDatabasePath("MkMobile.bak");
				backup = new File(sd, "MkMobile.bak");

				if (currentDB.exists()) {
					FileChannel src = null, dst = null;
					try {
						src = new FileInputStream(currentDB).getChannel();
						dst = new FileOutputStream(backup).getChannel();
						// Copies src.size() bytes starting at position 0 in a single call.
						dst.transferFrom(src, 0, src.size());
					} finally {
						try {
							if (src != null) src.close();
						} finally {
							if (dst != null) dst.close();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return backup;
	}

	/**
	 * The app's database file, or null while it has not been created.
	 */
	public static File getBancoDados() {
		File banco = instance.getDatabasePath("MkMobile.bak");
		return banco.exists() ? banco : null;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getUltimaVersaoSemPermissaoEmExecucao() {
		return Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	public static int getVersaoAnterior() {
		return Build.VERSION_CODES.KITKAT;
	}
}
