/*
 * Chooses the spreadsheet viewer for an extension, and holds static helpers that take an Object
 * and return text.
 */
package br.telnerio.commons.core.uviewer;

import br.telnerio.commons.domain.pojo.enuns.TipoExtensaoPlanilha;

public class VisualizadorExcelFactory {

    public static Visualizador getVisualizador(TipoExtensaoPlanilha extensao) {
        // Only XLSX gets VisualizadorExcel_XLSX; any other value, null included, gets
        // VisualizadorExcel.
        if (TipoExtensaoPlanilha.XLSX.equals(extensao)) {
            return new VisualizadorExcel_XLSX();
        }
        return new VisualizadorExcel();
    }

    // XORs characters from the end, alternating between two keys
    public static String desofuscaTexto(final Object texto) {
        int keyTexto = 37;

        int keyCaractere = 96;

        // texto must be a String, and null throws when its length is read.
        String strEntrada = (String) texto;
        char[] strSaida = new char[strEntrada.length()];
        // Each pass handles two characters, from the end down. In a length-3 string, indices 2 and
        // 0 use keyCaractere and index 1 uses keyTexto; the break ends odd lengths.
        for (int i = strSaida.length - 1; i >= 0; i--) {
            strSaida[i] = (char) (strEntrada.charAt(i) ^ keyCaractere);
            i--;
            if (i < 0) {
                break;
            }
            strSaida[i] = (char) (strEntrada.charAt(i) ^ keyTexto);
        }
        return new String(strSaida);
    }

    /**
     * Returns the argument cast to String, passing null through; decodificar and obterTexto match.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
