/*
 * Wraps Item beans as repeated Item elements directly under Itens. Its decode undoes a fixed
 * two-value XOR that uses no key, and IiIIiiiiiiIiiI and decodificar only cast their argument to
 * String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Itens")
public class Itens {

	@XStreamImplicit(itemFieldName = "Item")
	private List<Item> Item;

	public List<Item> getItem() {
		return Item;
	}

	public void setItem(List<Item> item) {
		Item = item;
	}

	// Decodes a string XOR-masked with two alternating values.
	public static String decode(Object encoded) {
		Object value = encoded;
		int unusedMask = (-(-3) ^ -(-5)) << -(-3) ^ (-(-3) ^ -(-5));
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = 5 >> 1 << -(-3) ^ (5 >> 1 ^ -(-5));
		int index;
		int next = index = length - (4 ^ 5);
		int firstMask = (-(-3) ^ -(-5)) << -(-3) ^ 3 >> 1;
		// Runs from the last index down. The last character, and every second one before it, takes
		// firstMask and the rest take secondMask. An empty string returns empty, and a null
		// argument throws before the loop.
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

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
