package br.telnerio.commons.core.util.ie;

/**
 * State registration of Roraima: 9 digits starting with 24 and a modulo 9 check digit.
 */
public class InscricaoEstadualRR extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 9 || !inscricao.startsWith("24")) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        return numeros[8] == somar(multiplicar(numeros, new Integer[]{1, 2, 3, 4, 5, 6, 7, 8})) % 9;
    }
}
