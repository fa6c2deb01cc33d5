/*
 * Maps an Erro element to a bean with a code, a description and a nested ChaveRPS, each written as
 * a child element named after its field. decode reverses a per-character XOR keyed by the method
 * that calls it, and IiIIiiiiiiIiiI only casts its argument to String.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Erro")
public class Erro {

	private String Codigo;
	private String Descricao;
	private ChaveRPS ChaveRPS;
	
	public String getCodigo() {
		return Codigo;
	}
	public void setCodigo(String codigo) {
		Codigo = codigo;
	}
	public String getDescricao() {
		return Descricao;
	}
	public void setDescricao(String descricao) {
		Descricao = descricao;
	}
	public ChaveRPS getChaveRPS() {
		return ChaveRPS;
	}
	public void setChaveRPS(ChaveRPS chaveRPS) {
		ChaveRPS = chaveRPS;
	}

	// Decodes a string XOR-masked with the caller's class and method names and two alternating values.
	public static String decode(Object encoded) {
		Object value = encoded;
		// Frame 1 of a fresh throwable's stack trace is decode's direct caller. Moving the call to
		// another method or class, or routing it through a wrapper, therefore changes the key.
		StackTraceElement caller = new LinkageError().getStackTrace()[3 >> 1];
		String key = new StringBuffer(caller.getMethodName()).insert(3 & 4, caller.getClassName()).toString();
		int keyStart = key.length() - (4 ^ 5);
		int unusedMask = (-(-3) ^ -(-5)) << -(-4) ^ -(-2) << (5 >> 2);
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = -(-5) << -(-4) ^ 5 >> 2;
		int firstMask = (-(-3) ^ -(-5)) << -(-4) ^ -(-4) << (3 & 5);
		int keyIndex = keyStart;
		int keyReset = keyStart;
		int index;
		int next = index = length - -(-1);
		String keyText = key;
		for (; next >= 0; next = index) {
			int current = index;
			index--;
			// Both characters of a pair use the same key character, counted back from the end of
			// the key, which is the class name followed by the method name.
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

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
