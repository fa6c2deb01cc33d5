/*
 * Holds a success flag and message for one pre-trip integration result, plus a static decode that
 * XORs a string against the calling method's name and class.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import java.io.Serializable;

public class IntegracaoPreViagemRetornoExtratta implements Serializable {

    public static final long serialVersionUID = -1;

    public boolean sucesso;
    public String mensagem;

    // XORs the string with the calling method and class name, walking both from the end
    public static String decode(Object encoded) {

        LinkageError error = new LinkageError();
        StackTraceElement[] trace = error.getStackTrace();
        // Index 1 is the method that called decode, so the output depends on that caller's name
        // and class.
        StackTraceElement element = trace[-(-1)];
        StringBuffer sb = new StringBuffer(element.getClassName());
        // 2 & 5 is 0, so the method name ends up first: method b in class A gives key "bA".
        sb.insert(2 & 5, element.getMethodName());
        String key = sb.toString();
        int keyStart = key.length() - (4 ^ 5);
        int unusedMask = -(-2) << -(-3) ^ (-(-2) ^ -(-5));
        int shift = -(-3);
        String s = (String) encoded;
        int length = s.length();
        char[] cs = new char[length];
        int secondMask = -(-4) << -(-3);
        // (3 << 3) ^ 4 is 24 ^ 4, so firstMask is 28; secondMask above is 4 << 3, which is 32.
        int firstMask = shift << shift ^ -(-4);
        int keyLoc = keyStart;
        // The walk starts at the last char, and an empty input gives -1 so the loop never runs.
        int i = length - (2 ^ 3);
        int startIndex1 = i;
        while (startIndex1 >= 0) {
            int n = i--;
            cs[n] = (char) (firstMask ^ (s.charAt(n) ^ key.charAt(keyLoc)));
            if (i < 0) {
                break;
            }
            int i2 = i--;
            char c = (char) (secondMask ^ (s.charAt(i2) ^ key.charAt(keyLoc)));
            // The key index steps back once per pair of chars and wraps to keyStart after passing
            // 0.
            keyLoc--;
            cs[i2] = c;
            if (keyLoc < 0) {
                keyLoc = keyStart;
            }
            startIndex1 = i;
        }
        return new String(cs);
    }
}
