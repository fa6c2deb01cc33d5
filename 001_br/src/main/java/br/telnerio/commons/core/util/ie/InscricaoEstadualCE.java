/*
 * Validates a nine-digit CE registration: after cleaning, the first eight digits are weighted 9
 * down to 2 and summed, and the mod-11 result gives the check digit that the ninth digit must
 * equal.
 */
package br.telnerio.commons.core.util.ie;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;

public class InscricaoEstadualCE extends InscricaoEstadualBase {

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
    public boolean validar(String inscricaoEstadual) {
        boolean retorno = false;
        String inscricao = limpar(inscricaoEstadual, NfeXML.IiIIiiiiiiIiiI(""));
        // Any other length after cleaning returns false without computing a digit.
        if (inscricao.length() == 9) {
            Integer[] numeros = split(inscricao);
            Integer[] numerosX = multiplicar(numeros, MULTIPLICADOR);
            int soma = somar(numerosX);
            // For example, a modulo11 result of 0 gives 11 and a result of 1 gives 10, and both
            // become 0 below.
            int dg = 11 - modulo11(soma);
            if (dg == 10 || dg == 11) {
                dg = 0;
            }
            retorno = numeros[8].intValue() == dg;
        }
        return retorno;
    }

}
