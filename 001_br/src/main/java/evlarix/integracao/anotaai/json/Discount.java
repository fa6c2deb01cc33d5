/*
 * Discount is a JSON-bound holder for a discount amount and tag, plus static string helpers.
 * decode reverses a character-wise XOR, and the other two methods only cast their argument to
 * String.
 */
package evlarix.integracao.anotaai.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Discount {
    public Double amount;
    public String tag;

    /**
     * Decodes an obfuscated string, XOR-ing characters from the end with two alternating keys.
     */
    public static String decode(Object encoded) {
        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException at length().
        String text = (String) encoded;
        char[] chars = new char[text.length()];
        int index = text.length() - 1;
        // The loop walks backwards from the last character and alternates keys 76 and 119. For a
        // 3-character input, positions 2 and 0 use 76 and position 1 uses 119. XOR is its own
        // inverse, so calling decode on its output returns the input.
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 76);
            index--;
            // This stops odd-length input before it reads index -1.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 119);
            index--;
        }
        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String getString(Object texto) {
        return (String) texto;
    }
}
