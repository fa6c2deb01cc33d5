/*
 * Holds the regular-taxation CST, converted by XStreamEnumConverter, and its class code as a
 * String, both under the "tipos:" prefix. Its decoder XORs text with two alternating fixed keys
 * and with a key built from the caller's method and class names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.fiscal.CSTIbsCbs;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class IBSCBSTributacaoRegularGiss {

    /**
     * XStreamEnumConverter maps the CSTIbsCbs value to and from the CSTReg element text.
     */
    @XStreamAlias("tipos:CSTReg")
    @XStreamConverter(value = XStreamEnumConverter.class)
    private CSTIbsCbs cst;
    @XStreamAlias("tipos:cClassTribReg")
    private String cClassTribReg;

    public CSTIbsCbs getCst() {
        return cst;
    }

    public void setCst(CSTIbsCbs cst) {
        this.cst = cst;
    }

    public String getcClassTribReg() {
        return cClassTribReg;
    }

    public void setcClassTribReg(String cClassTribReg) {
        this.cClassTribReg = cClassTribReg;
    }

    // Decodes a string with alternating XOR keys combined with a key taken from the caller's method and class names
    public static String decodeText(Object obj) {
        int seed;
        // Entry 1 (3 >> 1) of the stack trace is the direct caller of this method.
        StackTraceElement element = new java.lang.LinkageError().getStackTrace()[3 >> 1];
        // The method name comes first and the class name second, the reverse of the order in
        // ConsultarNfseRpsRespostaGiss, so the two decoders give different results for the same
        // caller.
        String name = new StringBuffer(element.getMethodName()).append(element.getClassName()).toString();
        int keyIndex = name.length() - (2 ^ 3);
        seed = -(-4);
        int maskSeed = seed << seed ^ -(-3) << (5 >> 2);
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int even = -(-5) << -(-4) ^ -(-3);
        int odd = (5 >> 1 ^ -(-5)) << -(-4) ^ (-(-3) << (5 >> 1) ^ -(-1));
        int keyIndexStart = keyIndex;
        // Text is walked from its last character; an empty string leaves the loop at once and
        // yields "".
        int index = length - -(-1);
        while (index >= 0) {
            // Two text characters share one key character before keyIndex moves one step toward
            // the front.
            chars[index] = (char) (odd ^ (text.charAt(index) ^ name.charAt(keyIndex)));
            if (--index >= 0) {
                char value = (char) (even ^ (text.charAt(index) ^ name.charAt(keyIndex)));
                index--;
                keyIndex--;
                chars[index + 1] = value;
                if (keyIndex >= 0) {
                    continue;
                }
                // Wraps the key to its last character when the text is longer than two key
                // lengths.
                keyIndex = keyIndexStart;
                continue;
            }
            break;
        }
        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
