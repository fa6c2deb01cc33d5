/*
 * Maps the cash part of a payment, holding only the changeFor amount, plus a decode helper keyed
 * on its caller's class and method names.
 */
package evlarix.integracao.ifood.jsonv2.order;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(
		value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
		justification = "Falso positivo porque a classe é usada pelo conversor json"
)
public class Cash {

	// Decodes an obfuscated string; the key is the calling class name followed by the calling method name
	public static String decode(Object stringobject) {
		// Frame 1 is the caller of decode, so the same input gives a different result when it is
		// called from a different method.
		StackTraceElement stacktraceelement = new LinkageError().getStackTrace()[1];
		StringBuffer stringbuffer = new StringBuffer(stacktraceelement.getMethodName());
		stringbuffer.insert(0, stacktraceelement.getClassName());
		String s1 = stringbuffer.toString();
		String s = (String) stringobject;
		char ac[] = new char[s.length()];

		int j = 109;
		int k = 68;
		// i1 moves back one key character per pair of input characters and wraps to the end of the
		// key when it drops below zero.
		int i1 = s1.length() - 1;
		for (int i = ac.length - 1; i >= 0; i--) {
			ac[i] = (char) (j ^ (s.charAt(i) ^ s1.charAt(i1)));
			i--;
			if (i < 0) {
				break;
			}
			ac[i] = (char) (k ^ (s.charAt(i) ^ s1.charAt(i1)));
			i1--;
			if (i1 < 0)
				i1 = s1.length() - 1;
		}

		String s2 = new String(ac);
		return s2;
	}
	
	public Double changeFor;
	
}
