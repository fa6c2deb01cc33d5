/*
 * Maps one inutilizar entry, whose numero and serie are written as attributes of the element
 * rather than as children. Static helpers sit alongside. decode XORs characters with two fixed
 * masks, and three others only cast their argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("inutilizar")
public class InutilizarInfisc {

    /**
     * As attributes, numero and serie appear inside the inutilizar start tag.
     */
    @XStreamAsAttribute
    private String numero;

    @XStreamAsAttribute
    private String serie;

    public String getNumero() {
        return this.numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return this.serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    // Decodes an obfuscated string, XOR-ing its characters alternately with two fixed masks.
    public static String decode(Object encoded) {
        // A non-String argument throws ClassCastException, and null fails at text.length().
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        // Uses no key, so the result doesn't depend on the caller. From the end, masks alternate
        // 33 then 116. For length 2, index 1 uses 33 and index 0 uses 116, so a position's mask
        // depends on the input's length parity.
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 33);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 116);
            index--;
        }
        return new String(chars);
    }

    /**
     * Returns the argument cast to String. null comes back as null, and any other type throws
     * ClassCastException. desembaralhar and obterNome below behave the same.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String desembaralhar(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
