/*
 * Binds the EnviarLoteRpsResposta reply to a batch submission. It carries the batch number, the
 * time of receipt, the protocol and any provider messages. Each field is filled from the child
 * element of the same name and stays null when that element is missing.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("EnviarLoteRpsResposta")
public class EnviarLoteRpsResposta1 {

	private String NumeroLote;
	/**
	 * XStreamLocalDateTimeConverter2 parses the date text into a LocalDateTime instead of the
	 * default handling, so the text format accepted depends entirely on that converter.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime DataRecebimento;
	/**
	 * Kept as the String the provider returned, so later queries can send it back unchanged.
	 */
	private String Protocolo;
	private ListaMensagemRetorno ListaMensagemRetorno;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(String numeroLote) {
		NumeroLote = numeroLote;
	}

	public LocalDateTime getDataRecebimento() {
		return DataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		DataRecebimento = dataRecebimento;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(String protocolo) {
		Protocolo = protocolo;
	}

	public ListaMensagemRetorno getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(ListaMensagemRetorno listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}

}
