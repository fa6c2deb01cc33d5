/*
 * Mutable string holder, empty by default and exposed as a public field with a getter. It also has
 * desofuscar and a pass-through that returns its argument cast to String.
 */
package solnovex;

public class BemaString {

	public String buffer = "";

	public String getBuffer() {
		return buffer;
	}

	// decodes from the end, alternating two xor keys
	public static String desofuscar(Object obj) {
		String ofus = (String) obj;

		char[] uff = new char[ofus.length()];
		for (int pos = uff.length - 1; pos >= 0;) {
			// The last character uses key 44 and the one before it 119, alternating toward the
			// start.
			uff[pos] = (char) (ofus.charAt(pos) ^ 44);
			pos--;
			if (pos < 0) break;
			uff[pos] = (char) (ofus.charAt(pos) ^ 119);
			pos--;
		}

		return new String(uff);
	}


	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
