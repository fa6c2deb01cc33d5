/*
 * XStream mapping for the synchronous answer to an RPS batch submission: batch number, receipt
 * date, protocol, the issued NFS-e list and return messages. Messages can arrive in two shapes:
 * repeated directly under the root through the implicit list, or grouped inside a
 * ListaMensagemRetornoLote element, so a caller reading errors has to check both. The class also
 * carries the same alternating XOR decoding helper and identity cast as the lookup response, with
 * its own key pair.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.ListaNfse2;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.time.LocalDate;
import java.util.List;

@XStreamAlias("RecepcionarLoteRpsSincronoResposta")
public class RecepcionarLoteRpsSincronoRespostaCitta {

	private String NumeroLote;
	/**
	 * XStreamLocalDateConverter parses this field instead of XStream's default handling, so the
	 * accepted date text is whatever that converter reads.
	 */
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate DataRecebimento;
	private String Protocolo;
	private ListaNfse2 ListaNfse;
	@XStreamImplicit(itemFieldName = "ListaMensagemRetorno")
	private List<ListaMensagemRetornoCitta> ListaMensagemRetorno;
	private ListaMensagemRetornoLoteCitta ListaMensagemRetornoLote;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		this.NumeroLote = numeroLote;
	}

	public LocalDate getDataRecebimento() {
		return DataRecebimento;
	}

	public void setDataRecebimento(LocalDate dataRecebimento) {
		this.DataRecebimento = dataRecebimento;
	}

	public ListaNfse2 getListaNfse() {
		return ListaNfse;
	}

	public void setListaNfse(ListaNfse2 listaNfse) {
		this.ListaNfse = listaNfse;
	}

	public List<ListaMensagemRetornoCitta> getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(List<ListaMensagemRetornoCitta> listaMensagemRetorno) {
		this.ListaMensagemRetorno = listaMensagemRetorno;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.Protocolo = protocolo;
	}

	public ListaMensagemRetornoLoteCitta getListaMensagemRetornoLote() {
		return ListaMensagemRetornoLote;
	}

	public void setListaMensagemRetornoLote(ListaMensagemRetornoLoteCitta listaMensagemRetornoLote) {
		this.ListaMensagemRetornoLote = listaMensagemRetornoLote;
	}

	public static String decodeString(Object s) {
		// two XOR keys applied alternately, starting at the last character
		int keyMask = 63;
		int key = 65;
		String source = (String) s;
		int len = source.length();
		char[] dst = new char[len];
		for (int i = len - 1; i >= 0; i--) {
			// With keys 65 and 63, a two-character input uses 65 on index 1 and 63 on index 0; the
			// output always has the same length as the input.
			dst[i] = (char) (key ^ source.charAt(i--));
			if (i < 0)
				break;
			dst[i] = (char) ((int) (source.charAt(i)) ^ keyMask);
		}
		return new String(dst);
	}

	/**
	 * Returns its argument as a String; any other type throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
