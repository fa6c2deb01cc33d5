/*
 * Maps a reasons block as a list of plain strings. A static decode helper rebuilds a string by XOR
 * against the caller's class and method names.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("mot")
public class MotivosInfisc {

    /**
     * Each string becomes its own mot element directly inside the enclosing element, with no
     * wrapper element for the list.
     */
    @XStreamImplicit(itemFieldName = "mot")
    private List<String> mot;

    public List<String> getMot() {
        return this.mot;
    }

    public void setMot(List<String> mot) {
        this.mot = mot;
    }

    // Decodes an obfuscated string, XOR-ing it with a key built from the caller's class and method names.
    public static String decode(Object encoded) {
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // The key is the caller's class name followed by its method name, so the result depends on
        // where decode is called from.
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        // Same walk as the other key-based helpers, with masks 80 on the higher index and 79 on
        // the next lower one before the key steps back.
        while (index >= 0) {
            chars[index] = (char) (80 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (79 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
