/*
 * Holds a latitude and longitude pair as nullable Double values, alongside a static helper whose
 * output depends on which method and class call it.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Coordinates {

  public Double latitude;
  public Double longitude;

  // Decodes an encoded string constant, keyed by the calling method and class names.
  public static String IiIIiiiiiiIiiI(final Object encoded) {
    // Element 1 of a new throwable's stack trace is the direct caller; the key is its method name
    // followed by its class name, so moving the call changes the result.
    final StackTraceElement caller = new LinkageError().getStackTrace()[1];
    final String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
    final int lastKeyIndex = key.length() - 1;
    final String text = (String) encoded;
    final int length = text.length();
    final char[] chars = new char[length];
    int keyIndex = lastKeyIndex;
    int index = length - 1;
    while (index >= 0) {
      chars[index] = (char) (57 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
      index--;
      if (index < 0) {
        break;
      }
      chars[index] = (char) (43 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
      index--;
      keyIndex--;
      if (keyIndex < 0) {
        keyIndex = lastKeyIndex;
      }
    }
    return new String(chars);
  }

}
