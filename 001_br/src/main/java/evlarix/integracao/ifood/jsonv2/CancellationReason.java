/*
 * Holds a cancellation reason's description and code as public fields, plus two static string
 * helpers: decode rebuilds a string by XOR against the caller's method and class name and two
 * fixed masks, while IiIIiiiiiiIiiI returns its argument cast to String.
 */
package evlarix.integracao.ifood.jsonv2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class CancellationReason {

	public String description;
	public String cancelCodeId;

	/**
	 * Decodes a masked string, walking it from the end and XOR-ing each character
	 * with the caller's method and class name and with two alternating masks.
	 */
	public static String decode(Object obj) {
		// Element 1 of a new throwable's stack trace is the method that called decode, so the key
		// depends on the call site and moving a call elsewhere changes the result.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int keyEnd = key.length() - 1;
		String encoded = (String) obj;
		int length = encoded.length();
		char[] charArray = new char[length];
		int firstMask = 112;
		int secondMask = 76;
		int keyIndex = keyEnd;
		int index = length - 1;
		while (index >= 0) {
			// Each pair of characters shares one key character, and keyIndex wraps to the key's
			// end.
			charArray[index] = (char) (firstMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			charArray[index] = (char) (secondMask ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyEnd;
			}
		}
		return new String(charArray);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
