package br.telnerio.commons.core.util.ie;

/**
 * State registration of Mato Grosso: 11 digits (shorter ones padded with zeros) with a modulo 11 check digit.
 */
public class InscricaoEstadualMT extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.isEmpty() || inscricao.length() > 11) {
            return false;
        }
        inscricao = preencherComZeroAEsquerda(inscricao, 11);
        Integer[] numeros = split(inscricao);
        int resto = modulo11(somar(multiplicar(numeros, new Integer[]{3, 2, 9, 8, 7, 6, 5, 4, 3, 2})));
        return numeros[10] == (resto <= 1 ? 0 : 11 - resto);
    }
}
