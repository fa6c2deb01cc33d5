/*
 * Receives the nfdEntradaResponse element and keeps the text of its return child as a plain
 * string. It also provides a static decodeString that undoes an alternating two-key XOR, working
 * from the end of the string.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("nfdEntradaResponse")
public class NfdEntradaResponse {

    /**
     * return is a Java keyword, so the alias maps that element onto a field named retorno.
     */
    @XStreamAlias("return")
    private String retorno;

    public NfdEntradaResponse() {
        // do nothing;
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    // XOR-decodes the string from the end, alternating between two keys
    public static String decodeString(Object b) {
        String s = (String) b;
        int length = s.length();
        char[] out = new char[length];
        int t = (-(-3) ^ -(-5)) << -(-4) ^ (1 ^ 3) << (3 & 5);
        int index;
        int k = index = length - (2 ^ 3);
        int r = -(-2) << -(-3) ^ -(-3);

        for (; k >= 0; k = index) {
            int pos = index;
            char rk = s.charAt(pos);
            --index;
            out[pos] = (char) (rk ^ r);
            // Stops after a key-r step that reaches index 0; for a length of 3, indexes 2, 1 and 0
            // take r, t and r.
            if (index < 0) {
                break;
            }

            int pos2 = index;
            --index;
            out[pos2] = (char) (s.charAt(pos2) ^ t);
        }

        s = new String(out);
        return s;
    }


    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
