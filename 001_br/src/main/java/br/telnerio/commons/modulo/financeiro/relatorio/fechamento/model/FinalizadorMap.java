/*
 * A HashMap from FinalizadorKey to closing detail entries, so finalizers are grouped by code and
 * TEF form, plus static string helpers.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.model;

import java.util.HashMap;

/**
 * Classe para mapeamento dos finalizadores.
 */
public final class FinalizadorMap extends HashMap<FinalizadorKey, FechamentoECFModel.FechamentoECFDetalhe> {

    // Decodifica texto por XOR alternado, do último caractere para o primeiro.
    public static String decode(Object codificado) {
        // The pass works backward from the end. In a 3-character text, index 2 uses 36, index 1
        // uses 70 and index 0 uses 36 again, so a position's key depends on its distance from the
        // end. A null argument fails on length().
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int indice = tamanho - 1;
        while (indice >= 0) {
            caracteres[indice] = (char) (texto.charAt(indice) ^ 36);
            indice--;
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (texto.charAt(indice) ^ 70);
            indice--;
        }
        return new String(caracteres);
    }


    /**
     * Returns the argument cast to String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
