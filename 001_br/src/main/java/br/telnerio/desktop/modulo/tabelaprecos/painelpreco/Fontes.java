/*
 * Holds two 12-point sans-serif fonts as public instance fields, bold and bold italic. It also has
 * two static helpers that return their argument cast to String.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import java.awt.Font;

public class Fontes
{
    public Font SansSerifBold = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public Font SansSerifBoldItalic = new Font(Font.SANS_SERIF, Font.BOLD | Font.ITALIC, 12);

    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    public static String decodeString(Object texto) {
        return (String) texto;
    }
}
