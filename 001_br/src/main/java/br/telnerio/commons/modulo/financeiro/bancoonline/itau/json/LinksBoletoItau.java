/*
 * Holds first, last, previous and next link strings, bound by field name. It also has a static
 * decoder whose key depends on the code that calls it.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class LinksBoletoItau {

	public String first;

	public String last;

	public String previous;

	public String next;

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getLast() {
		return last;
	}

	public void setLast(String last) {
		this.last = last;
	}

	public String getPrevious() {
		return previous;
	}

	public void setPrevious(String previous) {
		this.previous = previous;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	// Decodes the text with two XOR keys combined with a key built from the
	// calling class name followed by the calling method name.
	public static String decode(Object encoded) {
		// Frame 1 is the method that invoked decode, so the same input gives a different result if
		// the call moves to another method or class.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyLast = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		// keyIndex steps back one key character for each pair of text characters and wraps to the
		// end of the key after passing 0.
		int keyIndex = keyLast;
		int index = length - 1;
		while (index >= 0) {
			// Within each pair, the later character uses 23 and the earlier one uses 17, and both
			// are combined with the same key character.
			chars[index] = (char) (23 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (17 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyLast;
			}
		}
		return new String(chars);
	}

}
