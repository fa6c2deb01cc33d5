package br.telnerio.commons.core.util.ie;

/**
 * State registration of Rio Grande do Norte: 9 or 10 digits starting with 20; the check digit is the sum times ten, modulo 11.
 */
public class InscricaoEstadualRN extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if ((inscricao.length() != 9 && inscricao.length() != 10) || !inscricao.startsWith("20")) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        int ultimo = inscricao.length() - 1;
        int soma = 0;
        for (int i = 0; i < ultimo; i++) {
            soma += numeros[i] * (ultimo + 1 - i);
        }
        int d = modulo11(soma * 10);
        return numeros[ultimo] == (d == 10 ? 0 : d);
    }
}
