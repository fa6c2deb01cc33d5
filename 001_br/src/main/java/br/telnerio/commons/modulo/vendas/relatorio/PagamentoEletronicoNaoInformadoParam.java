/*
 * Carries the parameters of one report run: output target, period and branch codes. A static
 * helper reverses a two-key XOR applied to text.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.UnicoPeriodoModel;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;

public class PagamentoEletronicoNaoInformadoParam {

    private SaidaRelatorio saida;
    private UnicoPeriodoModel periodo;
    private String[] filiais;

    public SaidaRelatorio getSaida() {
        return saida;
    }

    public void setSaida(SaidaRelatorio saida) {
        this.saida = saida;
    }

    public UnicoPeriodoModel getPeriodo() {
        return periodo;
    }

    public void setPeriodo(UnicoPeriodoModel periodo) {
        this.periodo = periodo;
    }

    public String[] getFiliais() {
        return filiais;
    }

    /**
     * The array is stored as given, so later changes by the caller are visible here.
     */
    public void setFiliais(String[] filiais) {
        this.filiais = filiais;
    }


    /**
     * Reverte o XOR aplicado ao texto, alternando duas chaves do fim para o início.
     */
    public static String decodificar(Object enc) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // toCharArray.
        String str = (String) enc;
        char[] charArray = str.toCharArray();
        char[] result = new char[charArray.length];
        // Both keys are fixed values built from shifts and XORs.
        int ind2 = 0x03 << 0x03 ^ 0x03;
        int ind1 = 4 << 3 ^ 5;
        // Walks from the last character backward. The last uses ind1, the one before ind2,
        // alternating. In a three-character text, indices 2 and 0 use ind1 and index 1 uses ind2.
        for (int i = charArray.length - 1; i >= 0; i--) {
            result[i] = (char) (charArray[i] ^ ind1);
            // The inner decrement handles the second character of each pair. The break stops when
            // an odd count leaves no partner.
            if (--i < 0) {
                break;
            }
            result[i] = (char) (charArray[i] ^ ind2);
        }
        return new String(result);
    }


    /**
     * Returns the argument cast to String, with no change.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}
