/*
 * Serializable container for an ordered list of ParcelaFinanciamentoPretendido entries, filled
 * through add and read through the getter. The static methods are string helpers that use no
 * instance state.
 */
package Sistema.Remoto.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinanciamentoPretendido implements Serializable {

    static final long serialVersionUID = 1L;
    /**
     * Created up front so add never meets a null list. Entries keep insertion order, and
     * duplicates or nulls are accepted.
     */
    private List<ParcelaFinanciamentoPretendido> listaParcelaFinanciamentoPretendido = new ArrayList<>();

    public void add(ParcelaFinanciamentoPretendido parcelaFinanciamentoPretendido) {
        this.listaParcelaFinanciamentoPretendido.add(parcelaFinanciamentoPretendido);
    }

    /**
     * Returns the field itself rather than a copy, so changes the caller makes alter this object's
     * list.
     */
    public List<ParcelaFinanciamentoPretendido> getListaParcelaFinanciamentoPretendido() {
        return listaParcelaFinanciamentoPretendido;
    }

    // Decodes the string in place by XOR with two alternating keys, walking backwards.
    public static String decodificar(Object objectFinanciamentoPretendido) {
        String stringFinanciamentoPretendido = (String) objectFinanciamentoPretendido;
        char[] charArrayFinanciamentoPretendido = new char[stringFinanciamentoPretendido.length()];
        int charFinanciamentoPretendido;
        int charKeyFinanciamentoPretendido = 86;
        int charNewKeyFinanciamentoPretendido = 85;

        for (int jFinanciamentoPretendido = charArrayFinanciamentoPretendido.length - 1; jFinanciamentoPretendido >= 0;) {
            charFinanciamentoPretendido = stringFinanciamentoPretendido.charAt(jFinanciamentoPretendido);
            // Starting from the last character, the keys alternate 86, 85, 86 and so on. For a
            // 2-character input, index 1 uses 86 and index 0 uses 85. An empty input yields an
            // empty string.
            charArrayFinanciamentoPretendido[jFinanciamentoPretendido--] = (char) (charKeyFinanciamentoPretendido ^ charFinanciamentoPretendido);

            if (jFinanciamentoPretendido < 0) {
                break;
            } else {
                charFinanciamentoPretendido = stringFinanciamentoPretendido.charAt(jFinanciamentoPretendido);
                charArrayFinanciamentoPretendido[jFinanciamentoPretendido--] = (char) (charNewKeyFinanciamentoPretendido ^ charFinanciamentoPretendido);
            }
        }

        return new String(charArrayFinanciamentoPretendido);
    }


    /**
     * This method and decifra both return the argument cast to String unchanged. Null passes
     * through, and a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }
}
