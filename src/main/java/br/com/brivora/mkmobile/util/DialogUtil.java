/*
 * Shows a titled message dialog with a single OK button, and centred toasts through the shared
 * ToastUtils helper. The type constants select the dialog icon.
 */
package br.com.brivora.mkmobile.util;

import android.content.Context;
import android.content.DialogInterface;

import br.com.brivora.util.ToastUtils;

public final class DialogUtil {

    public static int TYPE_CONFIRM = 2;
    public static int TYPE_WARNING = 1;
    public static int TYPE_INFO = 0;
    public static int TYPE_ERROR = 3;

    public static void showDialog(Context context, String title, String content, Integer type) {

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setTitle(title).setMessage(content);

        // The type is unboxed for this comparison, so a null type throws. Only TYPE_CONFIRM adds
        // the alert icon, so INFO, WARNING and ERROR dialogs look the same.
        if (type == TYPE_CONFIRM) {
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
        }
        // The handler does nothing, and the dialog closes through AlertDialog's default button
        // behaviour.
        dialog.setPositiveButton("OK", (dialog1, which) -> onDialogClick(dialog1, which));

        dialog.show();
    }

    // no action when OK is clicked
    private static void onDialogClick(DialogInterface dialoginterface, int i) {
    }

    public static void showToast(Context context, String message) {
        // Same centred toast as the shared one.
        ToastUtils.showToast(context, message);
    }
}
