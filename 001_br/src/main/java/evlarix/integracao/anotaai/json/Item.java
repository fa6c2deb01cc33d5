/*
 * Item models one order line read from JSON: name, quantity, price, total, observation, external
 * id and nested SubItem entries. It also carries static helpers. decode reverses a two-key XOR
 * taken from the end of the text, and the other two methods only cast to String.
 */
package evlarix.integracao.anotaai.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Item {
    public Integer id;
    public String name;
    public Double quantity;
    public String observation;
    public String externalId;
    public Double price;
    public Double total;
    // The list starts empty rather than null, unlike the lists in OrderInfo, so a newly
    // constructed Item can be iterated or added to without a null check.
    public List<SubItem> subItems = new ArrayList<>();

    /**
     * Decodes an obfuscated string, XOR-ing characters from the end with two alternating keys.
     */
    public static String decode(Object encoded) {
        String text = (String) encoded;
        char[] chars = new char[text.length()];
        int index = text.length() - 1;
        while (index >= 0) {
            // Keys 9 and 51 alternate from the last character. A one-character input gets only key
            // 9 and leaves through the break.
            chars[index] = (char) (text.charAt(index) ^ 9);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 51);
            index--;
        }
        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    // This performs only a cast: a non-String argument throws ClassCastException, and null is
    // returned as null.
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}
