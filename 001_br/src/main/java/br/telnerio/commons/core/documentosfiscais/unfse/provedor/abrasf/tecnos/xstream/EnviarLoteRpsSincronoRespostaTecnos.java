/*
 * XStream binding for the EnviarLoteRpsSincronoResposta reply to a synchronous batch send. It
 * holds the batch number, the receipt time, the protocol and the return messages. The batch number
 * and the protocol are kept as text exactly as received.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("EnviarLoteRpsSincronoResposta")
public class EnviarLoteRpsSincronoRespostaTecnos {

	private String NumeroLote;
	/**
	 * A field-level converter decides how the receipt timestamp text becomes a LocalDateTime, and
	 * it applies to this field only.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime DataRecebimento;
	private String Protocolo;
	/**
	 * This reply uses the generic ListaMensagemRetorno mapping, not the Tecnos one that the cancel
	 * reply uses.
	 */
	private ListaMensagemRetorno ListaMensagemRetorno;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		this.NumeroLote = numeroLote;
	}

	public LocalDateTime getDataRecebimento() {
		return DataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		this.DataRecebimento = dataRecebimento;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.Protocolo = protocolo;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(
			ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

}
