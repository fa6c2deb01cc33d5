/*
 * OrderInfo carries one order as read from JSON: identifiers, creation and deadline times,
 * merchant, customer, payments, items, discounts, delivery address, point-of-sale status and
 * totals. It also keeps the raw JSON text beside them. Its decode derives the XOR key from the
 * call stack, so the same input gives different output depending on which class and method call
 * it.
 */
package evlarix.integracao.anotaai.json;

import com.fasterxml.jackson.annotation.JsonIgnore;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.ZonedDateTime;
import java.util.List;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class OrderInfo {

    public Integer menuVersion;
    public String id;
    public String _id;
    public Integer check;
    public Integer shortReference;
    public ZonedDateTime createdAt;

    public String type;

    public ZonedDateTime timeMax;

    public Merchant merchant;
    // The payments, items and discounts lists start null, so code reading an order without those
    // sections must check for null.
    public List<Payment> payments = null;
    public Customer customer;

    public List<Item> items = null;

    public String observation;
    public Double total;
    public Double deliveryFee;

    public Pdv pdv;

    public DeliveryAddress deliveryAddress;
    public List<Discount> discounts = null;

    public String qr_description;

    // JsonIgnore keeps Jackson from reading or writing this field, so it stays null unless other
    // code assigns the raw text.
    @JsonIgnore
    public String originalJson;

    /**
     * Decodes an obfuscated string; the key is the calling class name followed by the calling method name.
     */
    public static String decode(Object encoded) {
        // Stack element 0 is decode itself, so element 1 is its direct caller. The LinkageError is
        // created only to read the stack and is never thrown. Calling decode through an extra
        // helper method would change the key.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = caller.getClassName() + caller.getMethodName();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encoded;
        char[] chars = new char[text.length()];
        int keyIndex = lastKeyIndex;
        int index = text.length() - 1;
        while (index >= 0) {
            // Each pair of characters, counted from the end, shares one key character, mixed with
            // 108 for the later one and 20 for the earlier one. For a 4-character text and the key
            // "Ab", positions 3 and 2 use 'b' and positions 1 and 0 use 'A'.
            chars[index] = (char) (108 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (20 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            // When a text outlasts the key, the key restarts from its last character.
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}
