/*
 * Holds only three static helpers, each returning its argument cast to String.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

public class PainelDePrecoMain
{
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
