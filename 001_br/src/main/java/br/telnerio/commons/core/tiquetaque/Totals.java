/*
 * Holds a timesheet's totals: dsr, horas_normais and total as text, and banco_horas as a
 * BigDecimal. Two static string helpers like those in Link sit alongside.
 */
package br.telnerio.commons.core.tiquetaque;

import java.math.BigDecimal;

public class Totals {

    private String dsr;
    private String horas_normais;
    private BigDecimal banco_horas;
    private String total;

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getHoras_normais() {
        return horas_normais;
    }

    public void setHoras_normais(String horas_normais) {
        this.horas_normais = horas_normais;
    }

    public BigDecimal getBanco_horas() {
        // A missing banco_horas is replaced by zero and stored, so callers can add it to a running
        // sum without a null check. The first read of an unset value also changes the field.
        if (banco_horas == null) {
            banco_horas = BigDecimal.ZERO;
        }

        return banco_horas;
    }

    public void setBanco_horas(BigDecimal banco_horas) {
        this.banco_horas = banco_horas;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    // XOR-decodes a string, alternating between two fixed codes.
    public static String decrypt(Object obj) {
        String string = (String) obj;
        int count1 = -(-5) << -(-4) ^ (-(-2) ^ -(-5));
        int pos = 3 & 5;
        int count = string.length();
        char chars[] = new char[count];
        // pos is 1 (3 & 5) here and code1 is derived from it, so changing pos alters code1.
        int code1 = (-(-3) ^ -(-5)) << -(-4) ^ pos << pos;
        int i = count - (2 ^ 3);
        int cred = (-(-3) ^ -(-5)) << -(-4) ^ (5 >> 1 ^ -(-5));
        // Starts at the last index (2 ^ 3 is 1) and moves two positions per pass. The last
        // character and every second one before it are XORed with cred, the others with code1. For
        // length 3, positions 2 and 0 use cred and 1 uses code1, and the output depends only on
        // the input.
        for (i = count - (2 ^ 3); i >= 0; i--) {
            chars[i] = (char) (cred ^ string.charAt(i--));
            if (i < 0) {
                break;
            } else {
                chars[i] = (char) (code1 ^ string.charAt(i));
            }
        }
        String retorno = new String(chars);
        return retorno;
    }


    /**
     * Returns its argument cast to String, unchanged.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
