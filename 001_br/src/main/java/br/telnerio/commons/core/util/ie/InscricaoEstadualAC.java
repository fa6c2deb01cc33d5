/*
 * Checks an Acre registration: non-digits are stripped, then the length and the 01 prefix are
 * tested, and both check digits are recomputed from weighted sums and compared with the last two
 * digits.
 */
package br.telnerio.commons.core.util.ie;

/**
 * State registration of Acre: 13 digits starting with 01 and two modulo 11 check digits.
 */
public class InscricaoEstadualAC extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 13 || !inscricao.startsWith("01")) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        // d1 weighs the first 11 digits and d2 the first 12, so d2 also covers the first check
        // digit.
        int d1 = digito(somar(multiplicar(numeros, new Integer[]{4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2})));
        int d2 = digito(somar(multiplicar(numeros, new Integer[]{5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2})));
        return numeros[11] == d1 && numeros[12] == d2;
    }

    /**
     * A result of 10 or 11 (rest 1 or 0) becomes 0; e.g. rest 4 gives 7.
     */
    private int digito(int soma) {
        int d = 11 - modulo11(soma);
        return d >= 10 ? 0 : d;
    }
}
