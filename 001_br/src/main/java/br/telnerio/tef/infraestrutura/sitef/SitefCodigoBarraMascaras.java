/*
 * Supplies the display masks for typed bar codes and picks one by the code's first character.
 * Codes starting with '8', and blank input, use the 48-digit collection mask. Every other code
 * uses the 47-digit title mask.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.port.TefMultiplasMascaras;
import br.telnerio.tef.utils.TefStringUtil;

public class SitefCodigoBarraMascaras implements TefMultiplasMascaras {
    public static final int ARRECADACAO = 0;
    public static final int TITULO = 1;
    public static final int TAM_ARRECADACAO = 48;
    public static final int TAM_TITULO = 47;

    /**
     * Four groups of 11 digits plus a check digit give 48 placeholders, which matches
     * TAM_ARRECADACAO.
     */
    private static final String MASK_ARRECADACAO = "###########-# ###########-# ###########-# ###########-#";
    /**
     * 5+5+5+6+5+6+1+14 gives 47 placeholders, which matches TAM_TITULO.
     */
    private static final String MASK_TITULO = "#####.##### #####.###### #####.###### # ##############";

    @Override
    public String[] getMascaras() {
        // The array positions match ARRECADACAO and TITULO, which lets getMascara return an index
        // into this array.
        final String[] mascaras = new String[2];
        mascaras[0] = MASK_ARRECADACAO;
        mascaras[1] = MASK_TITULO;
        return mascaras;
    }

    @Override
    public int getMascara(final String codigo) {
        if (isArrecadacao(codigo)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getMaiorTamanho() {
        return 48;
    }

    @Override
    public int getTamanho(final String codigo) {
        if (isArrecadacao(codigo)) {
            return 48;
        }
        return 47;
    }

    private boolean isArrecadacao(final String codigo) {
        // Blank counts as collection, so before the first digit is typed the larger size of 48
        // applies.
        if (TefStringUtil.isBlank(codigo) || codigo.charAt(0) == '8') {
            return true;
        } else {
            return false;
        }
    }
}
