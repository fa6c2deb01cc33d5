/*
 * Maps a Lote element with an Id attribute and one nested RPSConsulta element that holds the RPS
 * entries to query. Its decode is keyed on the caller like Erro's, with the key built as the class
 * name followed by the method name.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Lote")
public class LoteConsultaNFSe {
	
	@XStreamAsAttribute
	private String Id;
	
	private ListaRPSConsulta RPSConsulta;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public ListaRPSConsulta getRPSConsulta() {
		return RPSConsulta;
	}

	public void setRPSConsulta(ListaRPSConsulta rpsConsulta) {
		RPSConsulta = rpsConsulta;
	}

	// Decodes a string XOR-masked with the caller's class and method names and two alternating values.
	public static String decode(Object encoded) {
		Object value = encoded;
		// Index 1 of the trace is decode's direct caller. Calling through a helper, or from
		// another method, changes the key and so changes the output.
		StackTraceElement caller = new LinkageError().getStackTrace()[4 ^ 5];
		String key = new StringBuffer(caller.getMethodName()).insert(3 ^ 3, caller.getClassName()).toString();
		int keyStart = key.length() - (4 ^ 5);
		int unusedMask = 5 >> 2 << -(-3) ^ -(-1);
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = -(-3);
		int firstMask = (5 >> 1 ^ -(-5)) << -(-4) ^ 3 & 5;
		int keyIndex = keyStart;
		int keyReset = keyStart;
		int index;
		int next = index = length - -(-1);
		String keyText = key;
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
			// Once the key index passes 0, it returns to the key's last character, so inputs
			// longer than twice the key length reuse the key cyclically.
			if (keyIndex < 0) {
				keyIndex = keyReset;
			}
		}
		return new String(chars);
	}

}
