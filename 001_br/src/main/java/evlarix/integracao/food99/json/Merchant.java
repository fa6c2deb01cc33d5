/*
 * Identifies a merchant by id and name, with two static string helpers: one applies a fixed
 * alternating XOR, the other returns its argument cast to String.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Merchant {

  public String id;
  public String name;

  // Decodes an encoded string constant, alternating two XOR masks from the last character backwards.
  public static String IiIIiiiiiiIiiI(final Object encoded) {
    final String text = (String) encoded;
    final int length = text.length();
    final char[] chars = new char[length];
    // From the end, characters alternate between mask 45 and mask 116, so the last character gets
    // 45 whatever the length.
    int index = length - 1;
    while (index >= 0) {
      chars[index] = (char) (text.charAt(index) ^ 45);
      index--;
      if (index < 0) {
        break;
      }
      chars[index] = (char) (text.charAt(index) ^ 116);
      index--;
    }
    return new String(chars);
  }


    // Performs no transformation; a non-String argument throws ClassCastException.
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
