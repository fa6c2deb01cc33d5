/*
 * Carries one new due date, set by the constructor or the setter, or left null by the empty
 * constructor; the two static string helpers do not use it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.time.LocalDate;

public class ProrrogacaoVencimentoSicoob {

    public LocalDate dataVencimento;

    public ProrrogacaoVencimentoSicoob() {
    }

    public ProrrogacaoVencimentoSicoob(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public LocalDate getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(LocalDate dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    // XORs the characters from the end with two alternating keys
    public static String decodeString(Object escape) {
        // For a three-character input, indices 2 and 0 get key 29 and index 1 gets key 58; a null
        // argument fails at toCharArray.
        char[] escapeArray = ((String) escape).toCharArray();
        for (int i = escapeArray.length - 1; i >= 0; i -= 2) {
            escapeArray[i] = (char) (escapeArray[i] ^ 29);
            if (i > 0) {
                escapeArray[i - 1] = (char) (escapeArray[i - 1] ^ 58);
            }
        }

        return new String(escapeArray);
    }

    /**
     * Only casts, so null passes through and a non-String throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
