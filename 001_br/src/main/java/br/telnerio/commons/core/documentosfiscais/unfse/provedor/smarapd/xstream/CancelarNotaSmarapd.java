/*
 * XStream-mapped body of a cancellation, written as an nfd element whose children are named after
 * the lowercase fields: issuer registration, note number, reason and cancellation date.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter2;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import java.time.LocalDate;

@XStreamAlias("nfd")
public class CancelarNotaSmarapd {

	private String inscricaomunicipalemissor;

	/**
	 * The note number is text, so it is written exactly as set, with any leading zeros kept.
	 */
	private String numeronf;

	private String motivocancelamento;

	/**
	 * Written through XStreamLocalDateConverter2 instead of XStream's default handling, so the
	 * date text follows that converter.
	 */
	@XStreamConverter(XStreamLocalDateConverter2.class)
	private LocalDate datacancelamento;

	public String getInscricaomunicipalemissor() {
		return inscricaomunicipalemissor;
	}

	public void setInscricaomunicipalemissor(String inscricaomunicipalemissor) {
		this.inscricaomunicipalemissor = inscricaomunicipalemissor;
	}

	public String getNumeronf() {
		return numeronf;
	}

	public void setNumeronf(String numeronf) {
		this.numeronf = numeronf;
	}

	public String getMotivocancelamento() {
		return motivocancelamento;
	}

	public void setMotivocancelamento(String motivocancelamento) {
		this.motivocancelamento = motivocancelamento;
	}

	public LocalDate getDatacancelamento() {
		return datacancelamento;
	}

	public void setDatacancelamento(LocalDate datacancelamento) {
		this.datacancelamento = datacancelamento;
	}
}
