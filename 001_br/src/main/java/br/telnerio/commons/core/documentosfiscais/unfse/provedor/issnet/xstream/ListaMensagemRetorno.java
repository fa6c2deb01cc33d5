/*
 * Mapping for ListaMensagemRetorno, whose MensagemRetorno entries repeat directly under it. The
 * class also carries a static decoder with the same pair-wise XOR walk as Cabecalho's, keyed on
 * the caller.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ListaMensagemRetorno")
public class ListaMensagemRetorno {
	@XStreamImplicit(itemFieldName="MensagemRetorno")
	private List<TcMensagemRetorno> MensagemRetorno;

	public List<TcMensagemRetorno> getMensagemRetorno() {
		return MensagemRetorno;
	}

	public void setMensagemRetorno(List<TcMensagemRetorno> mensagemRetorno) {
		MensagemRetorno = mensagemRetorno;
	}

	/**
	 * Decodifica um texto cifrado usando como chave o nome da classe e do método que o chamou
	 */
	public static String IiIIiiiiiiIiiI(Object encoded) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The key is the class name followed by the method name of the direct caller, so the
		// result changes if the call site moves.
		String keyText = caller.getClassName() + caller.getMethodName();
		int lastKeyIndex = keyText.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		int keyIndex = lastKeyIndex;
		int index = length - 1;
		while (index >= 0) {
			// Of each pair read from the end, the first character uses the constant 78 and the
			// second uses 108. Both share one key character, and the key index steps back and
			// wraps once per pair.
			chars[index] = (char) (78 ^ (text.charAt(index) ^ keyText.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (108 ^ (text.charAt(index) ^ keyText.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(chars);
	}
}
