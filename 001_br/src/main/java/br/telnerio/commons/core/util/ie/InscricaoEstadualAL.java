package br.telnerio.commons.core.util.ie;

/**
 * State registration of Alagoas: 9 digits starting with 24; the check digit is the sum times ten, modulo 11.
 */
public class InscricaoEstadualAL extends InscricaoEstadualBase {

    @Override
    public boolean validar(String inscricaoEstadual) {
        String inscricao = limpar(inscricaoEstadual, "[^0-9]");
        if (inscricao.length() != 9 || !inscricao.startsWith("24")) {
            return false;
        }
        Integer[] numeros = split(inscricao);
        int d = modulo11(somar(multiplicar(numeros, new Integer[]{9, 8, 7, 6, 5, 4, 3, 2})) * 10);
        return numeros[8] == (d == 10 ? 0 : d);
    }
}
