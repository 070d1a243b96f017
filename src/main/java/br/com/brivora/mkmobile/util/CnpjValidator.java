package br.com.brivora.mkmobile.util;

public final class CnpjValidator {

    /**
     * Takes the 14 digits without mask and checks both check digits; repeated digits are invalid.
     */
    public static boolean isValidCnpj(String cnpj) {
        if (cnpj == null || !cnpj.matches("\\d{14}") || cnpj.matches("(\\d)\\1{13}"))
            return false;

        return cnpj.charAt(12) == digito(cnpj, 12) && cnpj.charAt(13) == digito(cnpj, 13);
    }

    /**
     * Check digit over the first n digits, weights 2 to 9 from the right.
     */
    private static char digito(String cnpj, int n) {
        int soma = 0, peso = 2;
        for (int i = n - 1; i >= 0; i--) {
            soma += (cnpj.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int r = soma % 11;
        return (char) ((r < 2 ? 0 : 11 - r) + '0');
    }
}
