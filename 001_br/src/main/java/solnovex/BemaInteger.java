/*
 * Mutable int holder exposed as a public field with a getter. Its desofuscar takes its key from
 * the call stack rather than from a constant.
 */
package solnovex;

public class BemaInteger {

	public int number = 0;

	public int getNumber() {
		return number;
	}

	// the key is the caller's class name followed by the caller's method name
	public static String desofuscar(Object obj) {
		String ofus = (String) obj;
		// Frame 1 of a fresh throwable's stack is the method that called desofuscar. Moving a call
		// to another method or class therefore changes the key and the result.
		StackTraceElement st = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(st.getMethodName())
				.insert(0, st.getClassName())
				.toString();

		int ultimoChave = chave.length() - 1;
		int posChave = ultimoChave;
		char[] bora = new char[ofus.length()];
		for (int pos = bora.length - 1; pos >= 0;) {
			// Each pair of characters shares one key character, XORed with 3 for the later
			// position and 16 for the earlier. posChave steps back once per pair and wraps to the
			// key's end, so a 10-character key repeats every 20 characters.
			bora[pos] = (char) (3 ^ (ofus.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			if (pos < 0) break;
			bora[pos] = (char) (16 ^ (ofus.charAt(pos) ^ chave.charAt(posChave)));
			pos--;
			posChave--;
			if (posChave < 0) posChave = ultimoChave;
		}

		return new String(bora);
	}

}
