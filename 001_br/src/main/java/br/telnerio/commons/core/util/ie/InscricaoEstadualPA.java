package br.telnerio.commons.core.util.ie;

/**
 * State registration of Pará: 9 digits starting with 15 and a modulo 11 check digit.
 */
public class InscricaoEstadualPA extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 9 || !inscricao.startsWith("15")) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        int resto = modulo11(somar(multiplicar(numeros, new Integer[]{9, 8, 7, 6, 5, 4, 3, 2})));
        return numeros[8] == (resto <= 1 ? 0 : 11 - resto);
    }
}
