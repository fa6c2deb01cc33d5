/*
 * Carries one weight value and a flag marking it unstable, through plain getters and setters. The
 * static valor only casts its argument to String. IiIIiiiiiiIiiI builds a new string by XORing the
 * characters with two alternating constants, starting from the last character and moving backward.
 */
package br.telnerio.commons.core.periferico.balanca;

import java.math.BigDecimal;

public class PesoDados {
    
    private BigDecimal peso;
    private boolean instavel;

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public boolean isInstavel() {
        return instavel;
    }

    public void setInstavel(boolean instavel) {
        this.instavel = instavel;
    }
    
    /**
     * Decodifica um texto alternando duas mascaras a partir do ultimo caractere.
     */
    public static String IiIIiiiiiiIiiI(Object s) {
        java.lang.String c = (String) s;
        int tc = c.length();
        char[] cVet = new char[tc];
        int pos = tc - 1;
        // tc2 works out to 35 and ctrl2 to 84; the last character uses 84, the one before it 35,
        // and so on.
        int tc2 = 4 << 3;
        tc2 = tc2 ^ (3);
        int ctrl2 = 5 << 4;
        ctrl2 = ctrl2 ^ ((5 >> 1) << 1);
        while (pos >= 0) {
            cVet[pos] = (char)(c.charAt(pos) ^ ctrl2);
            pos--;
            if (pos < 0) break;
            cVet[pos] = (char)(c.charAt(pos) ^ tc2);
            pos--;
        }
        return new java.lang.String(cVet);
    }

    public static String valor(Object texto) {
        return (String) texto;
    }
}
