/*
 * Validates a Brazilian CPF given as an 11-character digit string. It first rejects the ten
 * repeated-digit strings and any other length. It then recomputes both check digits with weighted
 * sums mod 11 and compares them with positions 9 and 10. A null argument throws at the first
 * equals call, before any check runs.
 */
package br.com.brivora.mkmobile.util;

import java.util.InputMismatchException;

public final class CpfValidator {

    public static boolean isValidCpf(String cpf) {
        if ((cpf.equals("00000000000")) ||
            (cpf.equals("11111111111")) || (cpf.equals("22222222222")) ||
            (cpf.equals("33333333333")) || (cpf.equals("44444444444")) ||
            (cpf.equals("55555555555")) || (cpf.equals("66666666666")) ||
            (cpf.equals("77777777777")) || (cpf.equals("88888888888")) ||
            (cpf.equals("99999999999")) || (cpf.length() != 11))
            return(false);

        char dig10, dig11;
        int sm, i, r, num, peso;

        try {
            sm = 0;
            peso = 10;
            // Worked example for 11144477735: the first nine digits with weights 10 down to 2 sum
            // to 162, and 162 % 11 = 8, so r = 3 and dig10 = '3'.
            for (i = 0; i < 9; i++) {
                // Subtracting 48 ('0') turns a digit character into its value; non-digit
                // characters are not rejected here and just feed other numbers into the sums.
                num = (int)(cpf.charAt(i) - 48);
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            r = 11 - (sm % 11);
            // r is 11 when the sum is a multiple of 11 and 10 when the remainder is 1; both give
            // check digit '0'.
            if ((r == 10) || (r == 11)) {
                dig10 = '0';
            } else {
                dig10 = (char)(r + 48);
            }

            sm = 0;
            peso = 11;
            // This pass uses the given character at position 9, not dig10; in the example, weights
            // 11 down to 2 over 1114447773 sum to 204, 204 % 11 = 6, so r = 5 and dig11 = '5'.
            for(i = 0; i < 10; i++) {
                num = (int)(cpf.charAt(i) - 48);
                sm = sm + (num * peso);
                peso = peso - 1;
            }

            r = 11 - (sm % 11);
            if ((r == 10) || (r == 11)) {
                dig11 = '0';
            } else {
                dig11 = (char)(r + 48);
            }

            return ((dig10 == cpf.charAt(9)) && (dig11 == cpf.charAt(10)));
        } catch (InputMismatchException erro) {
            return false;
        }
    }

}
