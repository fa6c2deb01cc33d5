/*
 * Validates a nine-digit MA registration: after cleaning and a test on the first two characters,
 * the ninth digit must equal 11 minus the modulo11 result of the first eight digits weighted 9
 * down to 2, with 10 and 11 becoming 0.
 */
package br.telnerio.commons.core.util.ie;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

public class InscricaoEstadualMA extends InscricaoEstadualBase {

    private static final Integer[] MULTIPLICADOR = new Integer[8];

    static {
        MULTIPLICADOR[0] = 9;
        MULTIPLICADOR[1] = 8;
        MULTIPLICADOR[2] = 7;
        MULTIPLICADOR[3] = 6;
        MULTIPLICADOR[4] = 5;
        MULTIPLICADOR[5] = 4;
        MULTIPLICADOR[6] = 3;
        MULTIPLICADOR[7] = 2;
    }

    @Override
    public boolean validar(String inscricao) {
        boolean valido = false;
        inscricao = limpar(inscricao, ResultadoSicoob.IiIIiiiiiiIiiI(""));
        
        // The length test runs first, so substring(0, 2) is only reached on a nine-character
        // value.
        if (inscricao.length() == 9 && "".equals(inscricao.substring(0, 2))) {
            final Integer[] numeros = split(inscricao);
            final Integer[] numerosX = multiplicar(numeros, MULTIPLICADOR);
            final int soma = somar(numerosX);
            int dg = 11 - modulo11(soma);
            if (dg == 10 || dg == 11) {
                dg = 0;
            }
            valido = numeros[8].intValue() == dg;
        }
        
        return valido;
    }

}
