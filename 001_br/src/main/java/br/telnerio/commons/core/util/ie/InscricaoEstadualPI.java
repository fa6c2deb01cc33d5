/*
 * Checks a Piauí registration: the ninth digit must be 11 minus the rest of the weighted sum of
 * the first 8 digits, or 0 when that comes to 10 or 11.
 */
package br.telnerio.commons.core.util.ie;

/**
 * State registration of Piauí: 9 digits with a modulo 11 check digit.
 */
public class InscricaoEstadualPI extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 9) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        int d = 11 - modulo11(somar(multiplicar(numeros, new Integer[]{9, 8, 7, 6, 5, 4, 3, 2})));
        return numeros[8] == (d >= 10 ? 0 : d);
    }
}
