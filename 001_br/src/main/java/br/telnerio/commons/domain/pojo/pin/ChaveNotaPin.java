/*
 * Holds one invoice access key and a flag, which XStream writes as attributes of a notaFiscal
 * element. It also offers a static string decoder whose key comes from the method and class that
 * call it.
 */
package br.telnerio.commons.domain.pojo.pin;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("notaFiscal")
public class ChaveNotaPin {

	@XStreamAlias("chaveAcesso")
    @XStreamAsAttribute
	private String chave;
	
	@XStreamAsAttribute
	private boolean txZero;

	public boolean isTxZero() {
		return txZero;
	}

	public void setTxZero(boolean txZero) {
		this.txZero = txZero;
	}
	
	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}
	
	/**
	 * Decodes a string by XOR-ing it, from the end backwards, with a key made of the
	 * caller's method name followed by the caller's class name.
	 */
	public static String unscramble(Object fuzz) {
		// Frame 1 of a fresh stack trace is the direct caller, so the same input decodes
		// differently if the call moves to another method or class.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		int keyIndex = lastKeyIndex;
		String text = (String) fuzz;
		int length = text.length();
		char[] ca = new char[length];
		int pos = length - 1;
		// characters are decoded in pairs, each pair sharing one key character
		while (pos >= 0) {
			ca[pos] = (char) (100 ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
			pos--;
			if (pos < 0) {
				break;
			}
			ca[pos] = (char) (122 ^ (text.charAt(pos) ^ key.charAt(keyIndex)));
			pos--;
			keyIndex--;
			// The index wraps to the key's last character, so a key shorter than half the text is
			// reused cyclically.
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}
		return new String(ca);
	}
}
