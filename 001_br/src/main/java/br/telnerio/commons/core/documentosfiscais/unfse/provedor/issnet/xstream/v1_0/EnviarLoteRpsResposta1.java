/*
 * Target type that XStream fills when reading an EnviarLoteRpsResposta reply to a batch
 * submission. It holds the batch number, the receipt timestamp, the protocol and any return
 * messages, each matched by field name. The protocol read here is the value the lot-query and
 * status-query requests take as input.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.ListaMensagemRetorno;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("EnviarLoteRpsResposta")
public class EnviarLoteRpsResposta1 {

	/**
	 * NumeroLote and Protocolo stay strings exactly as received and are not validated or
	 * converted.
	 */
	private String NumeroLote;

	/**
	 * XStream has no built-in handling for LocalDateTime on this field, so the named converter
	 * turns the element text into a LocalDateTime. A timestamp that the converter cannot parse
	 * fails the whole unmarshal, not just this field.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter2.class)
	private LocalDateTime DataRecebimento;
	
	private String Protocolo;
	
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

	public void setListaMensagemRetorno(ListaMensagemRetorno retorno) {
		this.ListaMensagemRetorno = retorno;
	}

}
