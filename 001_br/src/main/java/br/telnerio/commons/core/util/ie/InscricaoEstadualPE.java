/*
 * Checks a Pernambuco registration whose two check digits sit in positions 8 and 9.
 */
package br.telnerio.commons.core.util.ie;

/**
 * State registration of Pernambuco: 9 digits with two modulo 11 check digits.
 */
public class InscricaoEstadualPE extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 9) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        // The first digit weighs the first 7 digits by 8 down to 2; the second weighs the first 8,
        // including the first check digit, by 9 down to 2. Rest 0 or 1 gives 0.
        int resto1 = modulo11(somar(multiplicar(numeros, new Integer[]{8, 7, 6, 5, 4, 3, 2})));
        int d1 = resto1 <= 1 ? 0 : 11 - resto1;
        int resto2 = modulo11(somar(multiplicar(numeros, new Integer[]{9, 8, 7, 6, 5, 4, 3, 2})));
        int d2 = resto2 <= 1 ? 0 : 11 - resto2;
        return numeros[7] == d1 && numeros[8] == d2;
    }
}
