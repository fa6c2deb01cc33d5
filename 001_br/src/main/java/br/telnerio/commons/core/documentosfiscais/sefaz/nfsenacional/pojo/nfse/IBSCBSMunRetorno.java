/*
 * Holds two BigDecimal values for the municipal part of IBSCBSValoresRetorno. It also has static
 * String helpers: one reverses an alternating two-key XOR, and two only cast an Object to String.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSCBSMunRetorno {
    private BigDecimal pIBSMun;
    private BigDecimal pAliqEfetMun;
    public BigDecimal getpIBSMun() {
        return pIBSMun;
    }
    public void setpIBSMun(BigDecimal pIBSMun) {
        this.pIBSMun = pIBSMun;
    }
    public BigDecimal getpAliqEfetMun() {
        return pAliqEfetMun;
    }
    public void setpAliqEfetMun(BigDecimal pAliqEfetMun) {
        this.pAliqEfetMun = pAliqEfetMun;
    }

    /**
     * Uses the same scheme as the other decode helpers with keys 119 and 96. The last char is
     * XORed with 119, the one before with 96, and so on backwards, so a four-char input uses 96,
     * 119, 96, 119 from index 0.
     */
    public static String decode(Object encodedString) {
        var texto = (String) encodedString;
        int tamanho = texto.length();
        char[] textoDecifrado = new char[tamanho];

        // Percorre do último caractere para o primeiro, alternando as duas chaves
        int i = tamanho - 1;
        while (i >= 0) {
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 119);
            i--;
            if (i < 0) {
                break;
            }
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 96);
            i--;
        }
        return new String(textoDecifrado);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same as IiIIiiiiiiIiiI: a plain cast with no lookup or change.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
