/*
 * Checks an Amapá registration: the first 8 digits, read as one number, choose the constant p
 * added to the weighted sum and the digit dPadrao used when 11 minus the rest comes to 11.
 */
package br.telnerio.commons.core.util.ie;

/**
 * State registration of Amapá: 9 digits starting with 03; the number range gives the constants of the modulo 11 rule.
 */
public class InscricaoEstadualAP extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 9 || !inscricao.startsWith("03")) {
            return false;
        }
        long numero = Long.parseLong(inscricao.substring(0, 8));
        int p = 0;
        int dPadrao = 0;
        // Numbers 3000001 to 3017000 add 5, numbers 3017001 to 3019022 add 9 and use 1, and any
        // other number adds 0 and uses 0.
        if (numero >= 3000001L && numero <= 3017000L) {
            p = 5;
        } else if (numero >= 3017001L && numero <= 3019022L) {
            p = 9;
            dPadrao = 1;
        }
        Integer[] numeros = split(inscricao);
        int d = 11 - modulo11(p + somar(multiplicar(numeros, new Integer[]{9, 8, 7, 6, 5, 4, 3, 2})));
        // Example: sum plus p of 33 leaves rest 0, so d is 11 and becomes dPadrao; rest 1 gives
        // 10, which becomes 0.
        if (d == 10) {
            d = 0;
        } else if (d == 11) {
            d = dPadrao;
        }
        return numeros[8] == d;
    }
}
