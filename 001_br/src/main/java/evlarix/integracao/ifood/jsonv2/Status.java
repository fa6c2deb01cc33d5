/*
 * Holds a status entry: operation, sales channel, availability flag, state, reopenable data, a
 * list of validations and a Message, all public fields. decode reverses a two-mask XOR, and
 * IiIIiiiiiiIiiI and decodeText only cast their argument to String.
 */
package evlarix.integracao.ifood.jsonv2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Status {
	
	public String operation;
	public String salesChannel;
	/**
	 * Boxed Boolean, so it can be null as well as true or false.
	 */
	public Boolean available;
	public State state;
	public Reopenable reopenable;
	/**
	 * Starts empty, so callers can iterate without a null check when nothing replaces it.
	 */
	public List<Validation> validations = new ArrayList<Validation>();
	public Message message;

	/**
	 * Decodes a masked string, walking it from the end and XOR-ing the characters
	 * with two alternating masks.
	 */
	public static String decode(Object obj) {
		String encoded = (String) obj;
		int length = encoded.length();
		char[] charArray = new char[length];
		int firstMask = 22;
		int secondMask = 85;
		int index = length - 1;
		while (index >= 0) {
			// From the end, one position uses 22 and the one before it uses 85; a length of 2
			// gives index 1 with 22 and index 0 with 85.
			charArray[index] = (char) (encoded.charAt(index) ^ firstMask);
			index--;
			if (index < 0) {
				break;
			}
			charArray[index] = (char) (encoded.charAt(index) ^ secondMask);
			index--;
		}
		return new String(charArray);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		// Behaves exactly like IiIIiiiiiiIiiI.
		return (String) texto;
	}
}
