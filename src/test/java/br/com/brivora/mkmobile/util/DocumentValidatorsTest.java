/*
 * Checks the CNPJ and CPF validators with one accepted number each, then that number with its last
 * digit changed, a number of one repeated digit, and a number one digit short.
 */
package br.com.brivora.mkmobile.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DocumentValidatorsTest {

    @Test
    public void cnpj() {
        assertTrue(CnpjValidator.isValidCnpj("11222333000181"));
        // Changing only the last digit is enough to make the number fail.
        assertFalse(CnpjValidator.isValidCnpj("11222333000182"));
        assertFalse(CnpjValidator.isValidCnpj("11111111111111"));
        assertFalse(CnpjValidator.isValidCnpj("1122233300018"));
    }

    @Test
    public void cpf() {
        assertTrue(CpfValidator.isValidCpf("52998224725"));
        assertFalse(CpfValidator.isValidCpf("52998224726"));
        assertFalse(CpfValidator.isValidCpf("11111111111"));
        assertFalse(CpfValidator.isValidCpf("5299822472"));
    }
}
