/*
 * Carries the IBS/CBS values: the tribute holder, the incidence-location code as a String, a
 * reducer percentage and a base value, all under the "tipos:" prefix. Its decoder works like the
 * other caller-keyed decoders, taking the key from the direct caller's method name followed by its
 * class name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class IBSCBSValoresGiss {
    @XStreamAlias("tipos:trib")
    private IBSCBSTributosGiss trib;

    /**
     * Kept as text, so leading zeros or other formatting in the code survive mapping.
     */
    @XStreamAlias("tipos:cLocalidadeIncid")
    private String cLocalidadeIncid;

    @XStreamAlias("tipos:pRedutor")
    private BigDecimal pRedutor;

    @XStreamAlias("tipos:vBC")
    private BigDecimal vBC;

    public IBSCBSTributosGiss getTrib() {
        return trib;
    }

    public void setTrib(IBSCBSTributosGiss trib) {
        this.trib = trib;
    }

    public String getcLocalidadeIncid() {
        return cLocalidadeIncid;
    }

    public void setcLocalidadeIncid(String cLocalidadeIncid) {
        this.cLocalidadeIncid = cLocalidadeIncid;
    }

    public BigDecimal getpRedutor() {
        return pRedutor;
    }

    public void setpRedutor(BigDecimal pRedutor) {
        this.pRedutor = pRedutor;
    }

    public BigDecimal getvBC() {
        return vBC;
    }

    public void setvBC(BigDecimal vBC) {
        this.vBC = vBC;
    }

    // Decodes a string with alternating XOR keys combined with a key taken from the caller's method and class names
    public static String decodeText(Object obj) {
        int seed;
        // Index -(-1) is 1, the direct caller of this method.
        StackTraceElement element = new java.lang.LinkageError().getStackTrace()[-(-1)];
        String name = new StringBuffer(element.getMethodName()).append(element.getClassName()).toString();
        // Starts at the last character of the caller-derived key.
        int keyIndex = name.length() - (2 ^ 3);
        seed = 5 >> 2 << -(-3) ^ (1 ^ 3 ^ -(-5));
        int seed7 = 4 ^ 5;
        String text = (String) obj;
        int length = text.length();
        char[] chars = new char[length];
        int even = (-(-2) ^ -(-5)) << -(-4) ^ (-(-3) ^ -(-5)) << (3 & 5);
        int odd = -(-5) << -(-4) ^ seed7 << seed7;
        int keyIndexStart = keyIndex;
        int index = length - (4 ^ 5);
        while (index >= 0) {
            // The odd key and the current key character decode the later character of each pair,
            // walking from the end.
            chars[index] = (char) (odd ^ (text.charAt(index) ^ name.charAt(keyIndex)));
            if (--index >= 0) {
                char value = (char) (even ^ (text.charAt(index) ^ name.charAt(keyIndex)));
                index--;
                keyIndex--;
                chars[index + 1] = value;
                // The key index keeps its place between pairs and is reset only after it passes 0.
                if (keyIndex >= 0) {
                    continue;
                }
                // For a key of length 1, every character pair reuses that single key character.
                keyIndex = keyIndexStart;
                continue;
            }
            break;
        }
        return new String(chars);
    }
}
