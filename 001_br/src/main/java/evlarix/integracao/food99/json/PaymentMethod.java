/*
 * Describes one payment on an order: value and currency, type, method, brand, extra method info
 * and the change-for amount, with a static helper whose result depends on its calling class and
 * method.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class PaymentMethod {

  public Double value;
  public String currency;
  public String type;
  public String method;
  public String brand;
  public String methodInfo;
  public Double changeFor;

  // Decodes an encoded string constant, keyed by the calling class and method names.
  public static String IiIIiiiiiiIiiI(final Object encoded) {
    final StackTraceElement caller = new LinkageError().getStackTrace()[1];
    // Class name comes before method name in this key; masks 9 and 102 alternate from the end, one
    // key character per pair, wrapping back to the key's end.
    final String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
    final int lastKeyIndex = key.length() - 1;
    final String text = (String) encoded;
    final int length = text.length();
    final char[] chars = new char[length];
    int keyIndex = lastKeyIndex;
    int index = length - 1;
    while (index >= 0) {
      chars[index] = (char) (9 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
      index--;
      if (index < 0) {
        break;
      }
      chars[index] = (char) (102 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
      index--;
      keyIndex--;
      if (keyIndex < 0) {
        keyIndex = lastKeyIndex;
      }
    }
    return new String(chars);
  }

}
