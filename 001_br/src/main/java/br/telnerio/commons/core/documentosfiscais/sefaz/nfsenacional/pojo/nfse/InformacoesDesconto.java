/*
 * Holds two BigDecimal discount values, vDescIncond and vDescCond. It also has the same pair of
 * static String helpers as other classes here: an XOR-based decode and a plain cast.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class InformacoesDesconto {
    private BigDecimal vDescIncond;
    private BigDecimal vDescCond;

    public BigDecimal getvDescIncond() {
        return vDescIncond;
    }

    public void setvDescIncond(BigDecimal vDescIncond) {
        this.vDescIncond = vDescIncond;
    }

    public BigDecimal getvDescCond() {
        return vDescCond;
    }

    public void setvDescCond(BigDecimal vDescCond) {
        this.vDescCond = vDescCond;
    }

    /**
     * Uses keys 42 and 78 going backwards from the last char, which gets 42. A null argument
     * throws NullPointerException at length(), and a non-String throws ClassCastException.
     */
    public static String decode(Object encodedString) {
        var texto = (String) encodedString;
        int tamanho = texto.length();
        char[] textoDecifrado = new char[tamanho];

        // Percorre do último caractere para o primeiro, alternando as duas chaves
        int i = tamanho - 1;
        while (i >= 0) {
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 42);
            i--;
            if (i < 0) {
                break;
            }
            textoDecifrado[i] = (char) (texto.charAt(i) ^ 78);
            i--;
        }
        return new String(textoDecifrado);
    }

    /**
     * Only casts its argument, with no transformation.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
