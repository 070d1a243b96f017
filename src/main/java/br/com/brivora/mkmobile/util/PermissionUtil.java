/*
 * Checks a runtime permission against the application-wide context from MyApplication, returning
 * true whenever it is not granted.
 */
package br.com.brivora.mkmobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionUtil
{
	public static boolean isPermissionDenied(String permission)
	{
		Context context = MyApplication.getInstance();
		return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
	}
}
