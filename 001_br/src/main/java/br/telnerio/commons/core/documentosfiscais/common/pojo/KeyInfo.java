/*
 * Maps the XML signature KeyInfo element for XStream, holding its X509Data child. It also adds
 * static helpers that turn an Object argument into a String.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class KeyInfo {

    @XStreamAlias("X509Data")
    private X509Data x509Data;

    public X509Data getX509Data() {
        return x509Data;
    }

    public void setX509Data(X509Data x509Data) {
        this.x509Data = x509Data;
    }

    // Decodes an obfuscated string by XOR-ing alternating characters, from the end, with two fixed keys.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // Here key = 64 ^ (6 << 1) = 76 and key2 = 80 ^ (2 << 1) = 84. Going backwards from the
        // last character, characters alternate between key and key2.
        int key = -(-4) << -(-4) ^ (-(-3) ^ -(-5)) << (2 ^ 3);
        int key2 = -(-5) << -(-4) ^ (1 ^ 3) << (2 ^ 3);
        char[] xformed = new char[((String)encoded).length()];
        int idx = xformed.length - (3 >> 1);
        while (idx >= 0) {
            int left = idx--;
            char c = ((String)encoded).charAt(left);
            xformed[left] = (char)(c ^ key);
            if (idx < 0) break;
            int right = idx--;
            xformed[right] = (char)(((String)encoded).charAt(right) ^ key2);
        }
        return new String(xformed);
    }


    /**
     * These three helpers return the argument unchanged, cast to String. A non-String argument
     * throws ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
