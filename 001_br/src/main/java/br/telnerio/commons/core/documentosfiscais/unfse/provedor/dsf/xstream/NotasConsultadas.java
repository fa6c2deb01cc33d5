/*
 * Maps the NotasConsultadas element to RPS beans read from repeated Nota children. Its decode
 * undoes an unkeyed two-value XOR like Itens's, and IiIIiiiiiiIiiI only casts its argument to
 * String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("NotasConsultadas")
public class NotasConsultadas {

	@XStreamImplicit(itemFieldName = "Nota")
	private List<RPS> Nota;

	public List<RPS> getNota() {
		return Nota;
	}

	public void setNota(List<RPS> nota) {
		Nota = nota;
	}

	// Decodes a string XOR-masked with two alternating values.
	public static String decode(Object encoded) {
		Object value = encoded;
		int one = 3 >> 1;
		int unusedMask = -(-5) << -(-4) ^ (5 >> 1 ^ -(-5)) << one;
		int four = -(-4);
		int two = 5 >> 1;
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = four << four ^ (two << two ^ -(-3));
		int index;
		// Because the loop starts at length minus one, an empty input skips the loop and returns
		// an empty string. A null argument fails earlier with NullPointerException, and a
		// non-String one with ClassCastException.
		int next = index = length - (5 >> 2);
		int firstMask = one;
		for (; next >= 0; next = index) {
			int current = index;
			char ch = text.charAt(current);
			index--;
			chars[current] = (char) (ch ^ firstMask);
			if (index < 0) {
				break;
			}
			int previous = index;
			index--;
			chars[previous] = (char) (text.charAt(previous) ^ secondMask);
		}
		return new String(chars);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
