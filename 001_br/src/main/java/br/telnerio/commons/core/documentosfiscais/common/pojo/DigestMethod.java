/*
 * Maps the XML signature DigestMethod element for XStream, holding only its Algorithm attribute. A
 * static helper turns a string into another whose characters depend on fixed keys and on the names
 * of the calling class and method.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class DigestMethod {

    /**
     * XStream writes this field as an XML attribute named Algorithm rather than as a child
     * element.
     */
    @XStreamAsAttribute
    @XStreamAlias("Algorithm")
    private String algorithm;

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    // Decodes an obfuscated string; the key also depends on the calling class and method names.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // Index 5 >> 2 = 1 is the frame that called this method, because frame 0 is this method
        // itself.
        StackTraceElement stackTrace = new LinkageError().getStackTrace()[5 >> 2];
        // Inserting at 3 & 4 = 0 puts the class name before the method name. Subtracting 1 gives
        // the last index of that combined string.
        int methodNameLastIndex = new StringBuffer(stackTrace.getMethodName()).insert(3 & 4, stackTrace.getClassName()).toString().length() - (3 >> 1);
        int key = -(-2) << -(-3) ^ -(-5);
        int key2 = -(-5) << -(-3);
        // Here key2 = 5 << 3 = 40 and key3 = (7 << 4) ^ 2 = 114.
        int key3 = (-(-2) ^ -(-5)) << -(-4) ^ 1 << 1;
        int methodNameIndex = methodNameLastIndex;
        int methodNameLastIndexFixed = methodNameLastIndex;
        char[] xformed = new char[((String) encoded).length()];
        int idx = xformed.length - (3 & 5);
        while (idx >= 0) {
            int left = idx--;
            xformed[left] = (char) (key2 ^ (((String) encoded).charAt(left) ^ new String(new StringBuffer(stackTrace.getMethodName()).insert(3 & 4, stackTrace.getClassName()).toString()).charAt(methodNameIndex)));
            if (idx < 0) break;
            int right = idx--;
            char c = (char) (key3 ^ (((String) encoded).charAt(right) ^ new String(new StringBuffer(stackTrace.getMethodName()).insert(3 & 4, stackTrace.getClassName()).toString()).charAt(methodNameIndex)));
            // The name index moves back once per pair of characters and wraps to the end, so both
            // characters of a pair share one name character.
            methodNameIndex--;
            xformed[right] = c;
            if (methodNameIndex < 0) {
                methodNameIndex = methodNameLastIndexFixed;
            }
        }
        return new String(xformed);
    }

}
