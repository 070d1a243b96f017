/*
 * Form helpers for Android screens: strip a string to its ASCII digits, check that the login user
 * and password fields are filled, and clear the error markers on any number of fields.
 */
package br.com.brivora.mkmobile.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import br.com.rksoftware.mastermobile.R;

public final class InputUtils {

    public static String onlyDigits(String source) {
        // A null source yields "" rather than null; for example "123.456-78" becomes "12345678".
        return (source != null) ? source.replaceAll("[^0123456789]", "") : "";
    }

    public static Boolean validateLoginFields(Context context, EditText usuario, EditText senha) {
        // Only the first empty field, user before password, gets focus and an error message; the
        // result is true when both have text.
        Boolean hasError = false;
        if (TextUtils.isEmpty(usuario.getText().toString())) {
            usuario.requestFocus();
            usuario.setError(context.getResources().getString(R.string.user_required));
            hasError = true;
        } else if (TextUtils.isEmpty(senha.getText().toString())) {
            senha.requestFocus();
            senha.setError(context.getResources().getString(R.string.login_password_required));
            hasError = true;
        }
        return !hasError;
    }

    public static void clearErrors(EditText ...fields) {
        for (int i = 0; i < fields.length; i++) {
            fields[i].setError(null);
        }
    }
}
