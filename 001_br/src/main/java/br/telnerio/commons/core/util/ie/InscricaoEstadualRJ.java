package br.telnerio.commons.core.util.ie;

/**
 * State registration of Rio de Janeiro: 8 digits with a modulo 11 check digit.
 */
public class InscricaoEstadualRJ extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 8) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        int resto = modulo11(somar(multiplicar(numeros, new Integer[]{2, 7, 6, 5, 4, 3, 2})));
        return numeros[7] == (resto <= 1 ? 0 : 11 - resto);
    }
}
