/*
 * Holds the data of a CIOT result: code, check value, contingency flag, carrier notice,
 * declaration dates as text and a password, bound by field name. It also has a static helper that
 * turns an encoded string back into text, keyed on its caller.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CiotDadosExtratta implements Serializable {
    public static final long serialVersionUID = -1L;

    public String ciot;

    public String verificador;

    /**
     * Only this field has an explicit JSON name; the rest bind under their field names.
     */
    @JsonProperty("EmContigencia")
    public boolean emContigencia;

    public String avisoTransportador;

    public String dataDeclaracao;

    public String dataDeclaracaoDateTime;

    public String senha;

    // Decodes an obfuscated string using a key built from the caller's method and class names.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        // Frame 1 of a new stack trace is the caller, so the key is the caller's method name
        // followed by its class name. The same input therefore yields different text at another
        // call site.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        int shift = 4;
        int unused = shift << shift ^ 1;
        String value = (String) encoded;
        int length = value.length();
        char[] chars = new char[length];
        int oddMask = 51;
        int evenMask = 3;
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        // Characters are handled from last to first in pairs. The later one is XORed with the key
        // character and 3, the earlier with the same key character and 51. Then the key index
        // steps back one, wrapping to the key's end.
        while (index >= 0) {
            int current = index;
            index--;
            chars[current] = (char) (evenMask ^ (value.charAt(current) ^ key.charAt(keyIndex)));
            // With an odd length, the first character is handled alone and the loop stops here.
            if (index < 0) {
                break;
            }
            int next = index;
            char decoded = (char) (oddMask ^ (value.charAt(next) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            chars[next] = decoded;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
