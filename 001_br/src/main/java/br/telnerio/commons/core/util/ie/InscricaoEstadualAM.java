/*
 * Checks an Amazonas registration: the weighted sum of the first 8 digits must yield the ninth.
 */
package br.telnerio.commons.core.util.ie;

/**
 * State registration of Amazonas: 9 digits with a modulo 11 check digit.
 */
public class InscricaoEstadualAM extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 9) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        int soma = somar(multiplicar(numeros, new Integer[]{9, 8, 7, 6, 5, 4, 3, 2}));
        int d;
        // A sum below 11 gives 11 minus the sum directly, e.g. sum 7 gives 4; otherwise rest 0 or
        // 1 gives 0 and other rests give 11 minus the rest.
        if (soma < 11) {
            d = 11 - soma;
        } else {
            int resto = modulo11(soma);
            d = resto <= 1 ? 0 : 11 - resto;
        }
        return numeros[8] == d;
    }
}
