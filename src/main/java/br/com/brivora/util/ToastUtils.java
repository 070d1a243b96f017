package br.com.brivora.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    /**
     * Never assigned, so it keeps the default 0.
     */
    public static int MODE_NONE;
    public static int MODE_INFO = 1;
    public static int MODE_WARNING = 2;
    public static int MODE_ERROR = 3;

    /**
     * Short, centred toast. setTextSize(float) takes the value in sp.
     */
    public static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Text toasts of apps targeting Android 11+ have no view to restyle.
        if (toast.getView() != null) {
            TextView textView = toast.getView().findViewById(android.R.id.message);
            textView.setTextSize(15);
        }
        toast.show();
    }
}
