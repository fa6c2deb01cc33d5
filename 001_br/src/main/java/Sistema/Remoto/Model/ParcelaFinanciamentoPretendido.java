/*
 * Serializable pair of a date and an amount, the element type held in FinanciamentoPretendido's
 * list. Both values stay mutable through their setters. The static methods are string helpers
 * independent of instance state.
 */
package Sistema.Remoto.Model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ParcelaFinanciamentoPretendido implements Serializable {

    static final long serialVersionUID = 1L;
    private LocalDate data;
    private BigDecimal valor;

    /**
     * Stores both values as given, with no null check or range check, and nothing here relates the
     * date to other entries.
     */
    public ParcelaFinanciamentoPretendido(LocalDate data, BigDecimal valor) {
        this.data = data;
        this.valor = valor;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    // Decodes the string in place by XOR with two alternating keys, walking backwards.
    public static String decodificar(Object objectParcelaFinanciamentoPretendido) {
        // A null argument fails at length() with a NullPointerException, and an empty input skips
        // the loop and yields an empty string.
        String stringParcelaFinanciamentoPretendido = (String) objectParcelaFinanciamentoPretendido;
        char[] charArrayParcelaFinanciamentoPretendido = new char[stringParcelaFinanciamentoPretendido.length()];
        int charParcelaFinanciamentoPretendido;
        int charKeyParcelaFinanciamentoPretendido = 6;
        int charNewKeyParcelaFinanciamentoPretendido = 38;

        for (int jParcelaFinanciamentoPretendido = charArrayParcelaFinanciamentoPretendido.length - 1; jParcelaFinanciamentoPretendido >= 0;) {
            charParcelaFinanciamentoPretendido = stringParcelaFinanciamentoPretendido.charAt(jParcelaFinanciamentoPretendido);
            // From the last character the keys alternate 6, 38, 6 and so on. For a 3-character
            // input, indices 2 and 0 use 6 and index 1 uses 38. Applying the method twice returns
            // the original input.
            charArrayParcelaFinanciamentoPretendido[jParcelaFinanciamentoPretendido--] = (char) (charKeyParcelaFinanciamentoPretendido ^ charParcelaFinanciamentoPretendido);

            if (jParcelaFinanciamentoPretendido < 0) {
                break;
            } else {
                charParcelaFinanciamentoPretendido = stringParcelaFinanciamentoPretendido.charAt(jParcelaFinanciamentoPretendido);
                charArrayParcelaFinanciamentoPretendido[jParcelaFinanciamentoPretendido--] = (char) (charNewKeyParcelaFinanciamentoPretendido ^ charParcelaFinanciamentoPretendido);
            }
        }

        return new String(charArrayParcelaFinanciamentoPretendido);
    }


    /**
     * Returns the argument cast to String unchanged, and a non-String argument throws
     * ClassCastException.
     */
    public static String IIIiiiiiIIIi(Object texto) {
        return (String) texto;
    }

    /**
     * Performs the same unchanged cast as the method above. Null passes through.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
