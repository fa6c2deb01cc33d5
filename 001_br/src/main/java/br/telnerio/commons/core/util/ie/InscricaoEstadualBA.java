/*
 * Checks a Bahia registration of 8 or 9 digits. The last check digit is computed first from the
 * base digits; the first check digit is then computed from the base digits plus the last one
 * weighted by 2. Both use modulo 10 or modulo 11, as the chosen leading digit says.
 */
package br.telnerio.commons.core.util.ie;

/**
 * State registration of Bahia: 8 or 9 digits; the last check digit is computed first, by modulo 10 or 11 as the leading digit says.
 */
public class InscricaoEstadualBA extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 8 && inscricao.length() != 9) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        int base = inscricao.length() - 2;
        // The second digit of a 9-digit number, or the first of an 8-digit one, picks the modulus:
        // 0 to 5 or 8 means modulo 10, while 6, 7 or 9 means modulo 11.
        int digitoModulo = inscricao.length() == 8 ? numeros[0] : numeros[1];
        boolean modulo10 = digitoModulo <= 5 || digitoModulo == 8;
        int soma2 = 0;
        for (int i = 0; i < base; i++) {
            // Weights run from base+1 down to 2; with 8 digits, base is 6 and the weights are 7 to
            // 2.
            soma2 += numeros[i] * (base + 1 - i);
        }
        int d2 = digito(soma2, modulo10);
        int soma1 = 0;
        for (int i = 0; i < base; i++) {
            soma1 += numeros[i] * (base + 2 - i);
        }
        soma1 += d2 * 2;
        int d1 = digito(soma1, modulo10);
        return numeros[base] == d1 && numeros[base + 1] == d2;
    }

    private int digito(int soma, boolean modulo10) {
        if (modulo10) {
            // Modulo 10: rest 0 gives 0, otherwise 10 minus the rest, so sum 43 gives 7.
            int resto = soma % 10;
            return resto == 0 ? 0 : 10 - resto;
        }
        int resto = modulo11(soma);
        return resto <= 1 ? 0 : 11 - resto;
    }
}
