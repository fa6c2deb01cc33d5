/*
 * Holds one error entry, a code and a message, and toString returns only the message. MPErros
 * keeps a list of these and matches them by code.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

public class MPErro {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Returns null when no message has been set.
        return message;
    }

    // Reverses the XOR encoding of an obfuscated string, keyed by the calling method and class names.
    public static String decode(Object d) {
        // Index 1 of the stack trace is the method that called decode, so the key depends on the
        // call site. Moving a call into another method or class changes the output.
        var caller = new LinkageError().getStackTrace()[1];
        // The key is the method name followed by the class name.
        var key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        var max = key.length() - 1;
        var s = (String) d;
        var length = s.length();
        var chars = new char[length];
        var ptr = max;
        var cursor = length - 1;
        while (cursor >= 0) {
            // Characters are taken in pairs from the end, and both members of a pair share one key
            // character. The later one is XORed with 77 and the earlier with 86. The key pointer
            // then steps back and wraps to the key's last character.
            chars[cursor] = (char) (77 ^ (s.charAt(cursor) ^ key.charAt(ptr)));
            cursor--;
            if (cursor < 0) {
                break;
            }
            chars[cursor] = (char) (86 ^ (s.charAt(cursor) ^ key.charAt(ptr)));
            cursor--;
            ptr--;
            if (ptr < 0) {
                ptr = max;
            }
        }
        return new String(chars);
    }
}
