/*
 * Maps a NewDataSet element that wraps a single NOTA_FISCAL child onto a
 * RespostaNotaFiscalSmarapd. It also carries a static decodeString helper that undoes a
 * per-character XOR on a string.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NewDataSet")
public class NewDataSetSmarapd {

    /**
     * The alias binds the upper-case element name to this field; without it XStream would look for
     * an element named notaFiscal.
     */
    @XStreamAlias("NOTA_FISCAL")
    private RespostaNotaFiscalSmarapd notaFiscal;

    public NewDataSetSmarapd() {
        // do nothing;
    }

    public RespostaNotaFiscalSmarapd getNotaFiscal() {
        return notaFiscal;
    }

    public void setNotaFiscal(RespostaNotaFiscalSmarapd notaFiscal) {
        this.notaFiscal = notaFiscal;
    }

    // XOR-decodes the string from the end, alternating between two keys
    public static String decodeString(Object b) {
        String s = (String) b;
        int length = s.length();
        char[] out = new char[length];
        int t = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-3);
        int index;
        // Decoding starts at the last index. An empty string gives -1 here, skips the loop and
        // returns an empty string.
        int k = index = length - (5 >> 2);
        int r = (-(-3) ^ -(-5)) << -(-3) ^ (5 >> 1 ^ -(-5));

        for (; k >= 0; k = index) {
            int pos = index;
            char rk = s.charAt(pos);
            --index;
            out[pos] = (char) (rk ^ r);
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

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
