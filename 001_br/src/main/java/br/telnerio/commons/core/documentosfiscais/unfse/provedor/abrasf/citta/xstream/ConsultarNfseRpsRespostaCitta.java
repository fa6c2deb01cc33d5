/*
 * XStream mapping for the response to an NFS-e lookup by RPS, holding the composed NFS-e and any
 * return messages, along with static string helpers.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcCompNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("ConsultarNfsePorRpsResposta")
public class ConsultarNfseRpsRespostaCitta {

	private TcCompNfse2 CompNfse;
	/**
	 * Implicit: each ListaMensagemRetorno element repeated directly under the root becomes one
	 * list item, with no wrapper element.
	 */
	@XStreamImplicit(itemFieldName = "ListaMensagemRetorno")
	private List<ListaMensagemRetornoCitta> ListaMensagemRetorno;

	public TcCompNfse2 getCompNfse() {
		return CompNfse;
	}

	public void setCompNfse(TcCompNfse2 compNfse) {
		this.CompNfse = compNfse;
	}

	public List<ListaMensagemRetornoCitta> getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(List<ListaMensagemRetornoCitta> listaMensagemRetorno) {
		this.ListaMensagemRetorno = listaMensagemRetorno;
	}

	public static String decodeString(Object s) {
		// two XOR keys applied alternately, starting at the last character
		int keyMask = 9;
		int key = 93;
		String source = (String) s;
		int len = source.length();
		char[] dst = new char[len];
		for (int i = len - 1; i >= 0; i--) {
			// For a length of 3, indexes 2 and 0 use key and index 1 uses keyMask; an empty string
			// skips the loop and returns empty.
			dst[i] = (char) (key ^ source.charAt(i--));
			// Odd lengths end on index 0 with key, and this break stops the loop before index -1
			// is read.
			if (i < 0)
				break;
			dst[i] = (char) ((int) (source.charAt(i)) ^ keyMask);
		}
		return new String(dst);
	}

	/**
	 * Returns its argument unchanged; a non-String argument throws ClassCastException, and null
	 * returns null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
