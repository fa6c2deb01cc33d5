/*
 * Maps a benefit applied to an order, with a target, a value and a list of sponsorship values, and
 * carries a decode helper whose output depends on which method calls it.
 */
package evlarix.integracao.ifood.jsonv2.order;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(
		value = {
				"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD",
				"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
				"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
		},
		justification = "Falso positivo porque a classe é usada pelo conversor json"
)
public class Benefit {

	// Decodes an obfuscated string; the key is the calling class name followed by the calling method name
	public static String decode(Object stringobject) {
		// Index 1 of a fresh stack trace is the frame that called decode, so moving a call into
		// another method or class changes the key and therefore the result.
		StackTraceElement stacktraceelement = new LinkageError().getStackTrace()[1];
		StringBuffer stringbuffer = new StringBuffer(stacktraceelement.getMethodName());
		stringbuffer.insert(0, stacktraceelement.getClassName());
		String s1 = stringbuffer.toString();
		String s = (String) stringobject;
		char ac[] = new char[s.length()];

		int j = 54;
		int k = 36;
		int j1 = s1.length() - 1;
		// The key index j1 steps back once per pair of input characters and wraps to the key's
		// end, so long inputs reuse the key in a cycle.
		for (int i = ac.length - 1; i >= 0; i--) {
			ac[i] = (char) (j ^ (s.charAt(i) ^ s1.charAt(j1)));
			i--;
			if (i < 0) {
				break;
			}
			ac[i] = (char) (k ^ (s.charAt(i) ^ s1.charAt(j1)));
			j1--;
			if (j1 < 0)
				j1 = s1.length() - 1;
		}

		String s2 = new String(ac);
		return s2;
	}
	
	public String targetId;
	// Starts as an empty list, so a newly built instance never holds null here.
	public List<SponsorshipValue> sponsorshipValues = new ArrayList<>();
	public Double value;
	public String target;
	
}
