/*
 * Maps the EnviarLoteRpsResposta reply to a submitted lot: lot number, receipt time, protocol and
 * any returned messages. Only the receipt time is converted; the other values stay as strings.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("EnviarLoteRpsResposta")
public class EnviarLoteRpsRespostaIssIntegra {
	private String NumeroLote;
	/**
	 * The date text goes through XStreamLocalDateTimeConverter rather than XStream's default
	 * handling, so the accepted text format is whatever that converter parses.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverter.class)
	private LocalDateTime DataRecebimento;
	private String Protocolo;
	private ListaMensagemRetornoIssIntegra ListaMensagemRetorno;

	public String getNumeroLote() {
		return NumeroLote;
	}

	public void setNumeroLote(final String numeroLote) {
		NumeroLote = numeroLote;
	}

	public LocalDateTime getDataRecebimento() {
		return DataRecebimento;
	}

	public void setDataRecebimento(final LocalDateTime dataRecebimento) {
		DataRecebimento = dataRecebimento;
	}

	public String getProtocolo() {
		return Protocolo;
	}

	public void setProtocolo(final String protocolo) {
		Protocolo = protocolo;
	}

	public ListaMensagemRetornoIssIntegra getListaMensagemRetorno() {
		return ListaMensagemRetorno;
	}

	public void setListaMensagemRetorno(final ListaMensagemRetornoIssIntegra listaMensagemRetorno) {
		ListaMensagemRetorno = listaMensagemRetorno;
	}
}
