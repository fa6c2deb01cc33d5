/*
 * Pairs two InformacaoLocalLotacaoMDFE objects: one is mapped to the loading-place element and the
 * other to the unloading-place element. It has a no-argument constructor and a two-argument
 * constructor that sets both places at once. It also carries a static decodeString helper that
 * rebuilds a string by XOR against a key derived from the method that calls it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacaoLotacaoMDFE {

	@XStreamAlias("infLocalCarrega")
	private InformacaoLocalLotacaoMDFE informacaoLocalLotacaoCarregamentoMDFE;

	@XStreamAlias("infLocalDescarrega")
	private InformacaoLocalLotacaoMDFE informacaoLocalLotacaoDescarregamentoMDFE;

	public InformacaoLotacaoMDFE() {
	}

	public InformacaoLotacaoMDFE(
		InformacaoLocalLotacaoMDFE informacaoLocalLotacaoCarregamentoMDFE, InformacaoLocalLotacaoMDFE informacaoLocalLotacaoDescarregamentoMDFE
	) {
		this.informacaoLocalLotacaoCarregamentoMDFE = informacaoLocalLotacaoCarregamentoMDFE;
		this.informacaoLocalLotacaoDescarregamentoMDFE = informacaoLocalLotacaoDescarregamentoMDFE;
	}

	public InformacaoLocalLotacaoMDFE getInformacaoLocalLotacaoCarregamentoMDFE() {
		return informacaoLocalLotacaoCarregamentoMDFE;
	}

	public void setInformacaoLocalLotacaoCarregamentoMDFE(InformacaoLocalLotacaoMDFE informacaoLocalLotacaoCarregamentoMDFE) {
		this.informacaoLocalLotacaoCarregamentoMDFE = informacaoLocalLotacaoCarregamentoMDFE;
	}

	public InformacaoLocalLotacaoMDFE getInformacaoLocalLotacaoDescarregamentoMDFE() {
		return informacaoLocalLotacaoDescarregamentoMDFE;
	}

	public void setInformacaoLocalLotacaoDescarregamentoMDFE(InformacaoLocalLotacaoMDFE informacaoLocalLotacaoDescarregamentoMDFE) {
		this.informacaoLocalLotacaoDescarregamentoMDFE = informacaoLocalLotacaoDescarregamentoMDFE;
	}

	/**
	 * The output depends on the calling class and method, so the same input gives a different
	 * result if the call moves to another method or class. An argument that is not a String fails
	 * the cast with ClassCastException.
	 */
	public static String decodeString(Object strEncoded) {
		// The key is the calling class name followed by the calling method name
		StackTraceElement methodCaller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(methodCaller.getMethodName()).insert(0, methodCaller.getClassName()).toString();

		String encoded = (String) strEncoded;
		char[] decoded = new char[encoded.length()];
		// Example with a five-character input: positions 4 and 3 use the last key character,
		// positions 2 and 1 the one before it, and position 0 the one before that. Within each
		// pair, the first position uses mask 45 and the second uses 74. Once the key is used up,
		// keyIndex wraps back to the end.
		int lastKeyIndex = key.length() - 1;
		int keyIndex = lastKeyIndex;
		int index = encoded.length() - 1;

		// Walks backwards, two characters per key character, alternating the XOR masks
		while (index >= 0) {
			decoded[index] = (char) (45 ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			// Needed for odd lengths, where the last pair has only one character left.
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (74 ^ (encoded.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}

		return new String(decoded);
	}

}
