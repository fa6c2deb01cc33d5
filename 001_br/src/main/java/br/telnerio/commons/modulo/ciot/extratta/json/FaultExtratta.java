/*
 * Carries a fault's type, code and message as public fields, plus a static decode that rebuilds a
 * string by XOR against the names of whichever method calls it.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import java.io.Serializable;

public class FaultExtratta implements Serializable {

    public static final long serialVersionUID = -1;

    public Integer type;
    public String code;
    public String message;

    // XORs the string with the calling class and method name, walking both from the end
    public static String decode(Object encoded) {
        LinkageError error = new LinkageError();
        StackTraceElement[] trace = error.getStackTrace();
        // 5 >> 2 is 1, so this is the caller's frame; renaming that method or moving it to another
        // class changes the key.
        StackTraceElement element = trace[5 >> 2];
        String className = element.getClassName();
        String methodName = element.getMethodName();
        StringBuffer sb = new StringBuffer(methodName);
        // Inserting at 0 puts the class name first, so class A with method b gives key "Ab".
        sb.insert(3 ^ 3, className);
        String key = sb.toString();
        int keyStart = key.length() - (2 ^ 3);
        int unusedMask = (4 ^ 5) << -(-3) ^ 3 >> 1;
        // A non-String argument fails here with ClassCastException.
        String s = (String) encoded;
        int length = s.length();
        char[] cs = new char[length];
        int secondMask = -(-2);
        // Shift binds tighter than XOR: 4 << 3 is 32 and 2 ^ 5 is 7, so firstMask is 39.
        int firstMask = -(-4) << -(-3) ^ (-(-2) ^ -(-5));
        int keyLoc = keyStart;
        int i = length - (3 & 5);
        // Each pass decodes two chars with one key char, the later with firstMask and the earlier
        // with secondMask; an empty input starts at -1 and skips the loop.
        for (int startIndex = i; startIndex >= 0; startIndex = i) {
            int n = i--;
            cs[n] = (char) (firstMask ^ (s.charAt(n) ^ key.charAt(keyLoc)));
            if (i < 0) {
                break;
            }
            int i2 = i--;
            cs[i2] = (char) (secondMask ^ (s.charAt(i2) ^ key.charAt(keyLoc)));
            keyLoc--;
            if (keyLoc < 0) {
                keyLoc = keyStart;
            }
        }
        return new String(cs);
    }
}
