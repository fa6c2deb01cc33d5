/*
 * Pairs a StatusSicoob with a BaixaSicoob, both null until set; three static helpers take an
 * Object and return a String without touching either field.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

public class ResultadoBaixaSicoob {

    public StatusSicoob status;
    public BaixaSicoob boleto;

    public StatusSicoob getStatus() {
        return status;
    }

    public void setStatus(StatusSicoob status) {
        this.status = status;
    }

    public BaixaSicoob getBoleto() {
        return boleto;
    }

    public void setBoleto(BaixaSicoob boleto) {
        this.boleto = boleto;
    }

    // XORs the characters from the end with two alternating keys
    public static String decodeString(Object escape) {
        // Follows the same walk as the ProrrogacaoVencimentoSicoob helper but uses 37 on the last
        // index and on every second index before it. With an even-length input, index 0 is
        // therefore keyed by 58.
        char[] escapeArray = ((String) escape).toCharArray();
        for (int i = escapeArray.length - 1; i >= 0; i -= 2) {
            escapeArray[i] = (char) (escapeArray[i] ^ 37);
            if (i > 0) {
                escapeArray[i - 1] = (char) (escapeArray[i - 1] ^ 58);
            }
        }

        return new String(escapeArray);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Like IiIIiiiiiiIiiI and nome, this only casts, so it returns its argument unchanged.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }
}
