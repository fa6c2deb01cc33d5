/*
 * Pdv wraps a single status flag read from JSON, together with a decode helper whose XOR key is
 * built from the call stack.
 */
package evlarix.integracao.anotaai.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Pdv {
    // The flag is a wrapper Boolean, so it can be null as well as true or false.
    public Boolean status;

    /**
     * Decodes an obfuscated string; the key is the calling method name followed by the calling class name.
     */
    public static String decode(Object encoded) {
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key puts the method name first, the reverse of OrderInfo.decode, so the two helpers
        // give different results for the same caller. Element 1 is the caller because element 0 is
        // decode itself.
        String key = caller.getMethodName() + caller.getClassName();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        char[] chars = new char[text.length()];
        int keyIndex = lastKeyIndex;
        int index = text.length() - 1;
        while (index >= 0) {
            // Each key character serves two text characters, mixed with 86 for the later one and
            // 105 for the earlier one. For a 3-character key and an 8-character text, the key
            // indices used from the end are 2,2,1,1,0,0,2,2.
            chars[index] = (char) (86 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (105 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
