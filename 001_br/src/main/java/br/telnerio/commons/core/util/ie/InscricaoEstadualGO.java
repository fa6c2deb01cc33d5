/*
 * Validates a GO registration: nine digits whose first two form 10, 11, 15 or 20, with a ninth
 * digit taken from a mod-11 sum using weights 9 down to 2. A remainder that would give 10 becomes
 * 1 for bases inside a fixed numeric range, and one fixed base also accepts 1.
 */
package br.telnerio.commons.core.util.ie;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;

public class InscricaoEstadualGO extends InscricaoEstadualBase {

    private static final Integer[] MULTIPLICADOR = new Integer[8];

    static {
        MULTIPLICADOR[0] = 9;
        MULTIPLICADOR[1] = 8;
        MULTIPLICADOR[2] = 7;
        MULTIPLICADOR[3] = 6;
        MULTIPLICADOR[4] = 5;
        MULTIPLICADOR[5] = 4;
        MULTIPLICADOR[6] = 3;
        MULTIPLICADOR[7] = 2;
    }

    @Override
    public boolean validar(String inscricao) {
    	boolean valido = false;
    	inscricao = limpar(inscricao, ItensGNRE.IiIIiiiiiiIiiI(""));
    	
        if (inscricao.length() == 9) {
            // The length is known to be nine here, so both substring calls stay in range.
            final int digitosVr = toInt(inscricao.substring(0, 2));

            if (in(digitosVr, new Integer[] {10, 11, 15, 20})) {
                // The first eight digits read as one integer, used for the range test and the
                // single exception below.
                final int digVerificador = toInt(inscricao.substring(0, 8));

                Integer[] numeros = split(inscricao);
                Integer[] numerosX = multiplicar(numeros, MULTIPLICADOR);
                int soma = somar(numerosX);
                int dg = 11 - modulo11(soma);

                // For example, a modulo11 result of 0 gives 11 and check digit 0. A result of 1
                // gives 10, which becomes 1 for bases 10103105 to 10119997 and 0 otherwise.
                if (dg == 11) {
                    dg = 0;
                } else if (dg == 10 && digVerificador >= 10103105 && digVerificador <= 10119997) {
                    // within this range a remainder of 1 gives check digit 1
                    dg = 1;
                } else if (dg == 10) {
                    dg = 0;
                }

                // this registration also accepts check digit 1
                if (digVerificador == 11094402 && numeros[8].intValue() == 1) {
                    dg = 1;
                }

                valido = numeros[8].intValue() == dg;
            }
        }

        return valido;
    }

}
