/*
 * Wraps Erro beans as repeated Erro elements directly under Erros. Its decode works like Erro's,
 * except that the key is the method name followed by the class name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Erros")
public class Erros {
	
	@XStreamImplicit(itemFieldName = "Erro")
	private List<Erro> Erro;

	public List<Erro> getErro() {
		return Erro;
	}

	public void setErro(List<Erro> erro) {
		Erro = erro;
	}

	// Decodes a string XOR-masked with the caller's class and method names and two alternating values.
	public static String decode(Object encoded) {
		Object value = encoded;
		StackTraceElement caller = new LinkageError().getStackTrace()[4 ^ 5];
		String key = new StringBuffer(caller.getClassName()).insert(2 & 5, caller.getMethodName()).toString();
		int keyStart = key.length() - (3 & 5);
		int unusedMask = -(-5) << -(-3) ^ (-(-3) ^ -(-5));
		int shift = -(-4);
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = -(-5) << -(-4) ^ (2 ^ 3);
		int firstMask = shift << shift ^ -(-5);
		int keyIndex = keyStart;
		int keyReset = keyStart;
		int index;
		int next = index = length - (5 >> 2);
		String keyText = key;
		// Works backward two characters at a time: the later one takes firstMask and the earlier
		// one secondMask, and both share one key character, which then steps back and wraps. For 5
		// characters, positions 4 and 3 use the key's last character, 2 and 1 the one before it,
		// and 0 the third from last.
		for (; next >= 0; next = index) {
			int current = index;
			index--;
			chars[current] = (char) (firstMask ^ (text.charAt(current) ^ keyText.charAt(keyIndex)));
			if (index < 0) {
				break;
			}
			int previous = index;
			char c = (char) (secondMask ^ (text.charAt(previous) ^ keyText.charAt(keyIndex)));
			index--;
			keyIndex--;
			chars[previous] = c;
			if (keyIndex < 0) {
				keyIndex = keyReset;
			}
		}
		return new String(chars);
	}
	
}
