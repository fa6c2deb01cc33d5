/*
 * Maps the XML signature SignedInfo element for XStream, with its canonicalization method,
 * signature method and single reference. A static helper transforms a string using fixed keys and
 * the names of the method and class that called it. The same input therefore gives different
 * results for different callers.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class SignedInfo {

    /**
     * XStream reads and writes these three fields as child elements under the names given.
     */
    @XStreamAlias("CanonicalizationMethod")
    private CanonicalizationMethod canonicalizationMethod;

    @XStreamAlias("SignatureMethod")
    private SignatureMethod signatureMethod;

    @XStreamAlias("Reference")
    private Reference reference;

    public CanonicalizationMethod getCanonicalizationMethod() {
        return canonicalizationMethod;
    }

    public void setCanonicalizationMethod(CanonicalizationMethod canonicalizationMethod) {
        this.canonicalizationMethod = canonicalizationMethod;
    }

    public SignatureMethod getSignatureMethod() {
        return signatureMethod;
    }

    public void setSignatureMethod(SignatureMethod signatureMethod) {
        this.signatureMethod = signatureMethod;
    }

    public Reference getReference() {
        return reference;
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    // Decodes an obfuscated string; the key also depends on the calling method and class names.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // Index 3 & 5 = 1 picks the caller's frame, frame 0 being this method.
        StackTraceElement stackTrace = new LinkageError().getStackTrace()[3 & 5];
        // The method name comes first and the class name is appended, the reverse of the order in
        // the DigestMethod helper. Subtracting -(-1), which is 1, gives the last index.
        int methodNameLastIndex = new StringBuffer(stackTrace.getMethodName()).append(stackTrace.getClassName()).toString().length() - -(-1);
        int key = -(-5) << -(-3) ^ 5 >> 2;
        int key2 = 5 >> 2;
        // This gives key2 = 1, key3 = 80 ^ 2 = 82 and key4 = 80 ^ 12 = 92.
        int key3 = -(-5) << -(-4) ^ key2 << key2;
        int key4 = -(-5) << -(-4) ^ (-(-3) ^ -(-5)) << (2 ^ 3);
        int methodNameIndex = methodNameLastIndex;
        int methodNameLastIndexFixed = methodNameLastIndex;
        char[] xformed = new char[((String) encoded).length()];
        int idx = xformed.length - (3 >> 1);
        while (idx >= 0) {
            int left = idx--;
            // The last character is XOR-ed with 92 and with the current name character. The
            // character before it is XOR-ed with 82 and that same name character.
            xformed[left] = (char) (key4 ^ (((String) encoded).charAt(left) ^ new String(new StringBuffer(stackTrace.getMethodName()).append(stackTrace.getClassName()).toString()).charAt(methodNameIndex)));
            if (idx < 0) break;
            int right = idx--;
            char c = (char) (key3 ^ (((String) encoded).charAt(right) ^ new String(new StringBuffer(stackTrace.getMethodName()).append(stackTrace.getClassName()).toString()).charAt(methodNameIndex)));
            // For a three-character name string, successive pairs use name indices 2, 1, 0, then 2
            // again.
            methodNameIndex--;
            xformed[right] = c;
            if (methodNameIndex < 0) {
                methodNameIndex = methodNameLastIndexFixed;
            }
        }
        return new String(xformed);
    }

}
