/*
 * Validates a 13-digit DF registration with two chained mod-11 check digits. The digit at index 11
 * is checked first with MULTIPLICADOR_1. Only if it matches is the digit at index 12 checked with
 * MULTIPLICADOR_2. Each expected digit is 11 minus the modulo11 result of its weighted sum, with
 * 10 and 11 mapped to 0.
 */
package br.telnerio.commons.core.util.ie;

import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;

public class InscricaoEstadualDF extends InscricaoEstadualBase {

    /**
     * Eleven weights, one for each position ahead of the first check digit.
     */
    private static final Integer[] MULTIPLICADOR_1 = new Integer[11];

    /**
     * Twelve weights, so the second sum also covers the first check digit at index 11.
     */
    private static final Integer[] MULTIPLICADOR_2 = new Integer[12];

    static {
        MULTIPLICADOR_1[0] = 4;
        MULTIPLICADOR_1[1] = 3;
        MULTIPLICADOR_1[2] = 2;
        MULTIPLICADOR_1[3] = 9;
        MULTIPLICADOR_1[4] = 8;
        MULTIPLICADOR_1[5] = 7;
        MULTIPLICADOR_1[6] = 6;
        MULTIPLICADOR_1[7] = 5;
        MULTIPLICADOR_1[8] = 4;
        MULTIPLICADOR_1[9] = 3;
        MULTIPLICADOR_1[10] = 2;
        
        MULTIPLICADOR_2[0] = 5;
        MULTIPLICADOR_2[1] = 4;
        MULTIPLICADOR_2[2] = 3;
        MULTIPLICADOR_2[3] = 2;
        MULTIPLICADOR_2[4] = 9;
        MULTIPLICADOR_2[5] = 8;
        MULTIPLICADOR_2[6] = 7;
        MULTIPLICADOR_2[7] = 6;
        MULTIPLICADOR_2[8] = 5;
        MULTIPLICADOR_2[9] = 4;
        MULTIPLICADOR_2[10] = 3;
        MULTIPLICADOR_2[11] = 2;
    }

    @Override
    public boolean validar(String inscricao) {
        boolean valido = false;
        inscricao = limpar(inscricao, UsuarioCresceVendas.IiIIiiiiiiIiiI(""));

        if (inscricao.length() == 13) {
            final Integer[] numeros = split(inscricao);
            final Integer[] numerosX = multiplicar(numeros, MULTIPLICADOR_1);
            final int soma = somar(numerosX);
            int dg = 11 - modulo11(soma);
            if (dg == 10 || dg == 11) {
                dg = 0;
            }
            // A wrong first digit ends the check here and leaves valido false, so the second sum
            // is never computed.
            if (numeros[11].intValue() == dg) {
                final Integer[] numerosXX = multiplicar(numeros, MULTIPLICADOR_2);
                final int somaa = somar(numerosXX);
                int dgg = 11 - modulo11(somaa);
                if (dgg == 10 || dgg == 11) {
                    dgg = 0;
                }
                valido = numeros[12].intValue() == dgg;
            }
        }

        return valido;
    }

}
