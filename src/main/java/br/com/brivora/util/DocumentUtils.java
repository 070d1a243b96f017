package br.com.brivora.util;

import android.widget.TextView;

/**
 * CPF/CNPJ masks and numbers typed into fields.
 */
public final class DocumentUtils {

    /**
     * Keeps the digits only; null gives "".
     */
    public static String onlyDigits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /**
     * 14 digits as "00.000.000/0000-00"; any other length is returned as given.
     */
    public static String formatCnpj(String cnpj) {
        String d = onlyDigits(cnpj);
        if (d.length() != 14) return cnpj;
        return d.substring(0, 2) + "." + d.substring(2, 5) + "." + d.substring(5, 8) + "/" + d.substring(8, 12) + "-" + d.substring(12);
    }

    /**
     * 11 digits as "000.000.000-00"; any other length is returned as given.
     */
    public static String formatCpf(String cpf) {
        String d = onlyDigits(cpf);
        if (d.length() != 11) return cpf;
        return d.substring(0, 3) + "." + d.substring(3, 6) + "." + d.substring(6, 9) + "-" + d.substring(9);
    }

    /**
     * Drops the separators of CNPJ, CPF and CEP masks: ".", "-" and "/".
     */
    public static String removeMask(CharSequence text) {
        return text.toString().replaceAll("[./-]", "");
    }

    /**
     * The field's number, with a comma or a dot as decimal separator; an empty or unreadable field
     * gives 0.0.
     */
    public static Double getDouble(TextView field) {
        String text = field.getText().toString().trim().replace(",", ".");
        try {
            return text.isEmpty() ? 0.0 : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
