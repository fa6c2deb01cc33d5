/*
 * Maps the XML signature X509Data element for XStream, holding the certificate text. A static
 * helper XORs a string's characters with fixed keys.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class X509Data {

    @XStreamAlias("X509Certificate")
    private String x509Certificate;

    public String getX509Certificate() {
        return x509Certificate;
    }

    public void setX509Certificate(String x509Certificate) {
        this.x509Certificate = x509Certificate;
    }

    // Decodes an obfuscated string by XOR-ing alternating characters, from the end, with two fixed keys.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // This gives key = 80 ^ 11 = 91 and key3 = 32 ^ 1 = 33.
        int key = -(-5) << -(-4) ^ (-(-2) << -(-2) ^ -(-3));
        int key2 = -(-5) << -(-3) ^ -(-4);
        int key3 = -(-4) << -(-3) ^ -(-1);
        char[] xformed = new char[((String)encoded).length()];
        // Starting at the last index, 4 ^ 5 = 1 below the length, the last character is XOR-ed
        // with 33, the one before with 91, and so on alternately.
        int idx = xformed.length - (4 ^ 5);
        while (idx >= 0) {
            int left = idx--;
            char c = ((String)encoded).charAt(left);
            xformed[left] = (char)(c ^ key3);
            if (idx < 0) break;
            int right = idx--;
            xformed[right] = (char)(((String)encoded).charAt(right) ^ key);
        }
        return new String(xformed);
    }

}
