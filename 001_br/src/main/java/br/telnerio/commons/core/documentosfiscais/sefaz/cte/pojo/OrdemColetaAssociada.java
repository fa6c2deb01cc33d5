/*
 * Maps an associated collection order to XML through XStream annotations: series, number, issue
 * date and a nested issuer element, each read and written through plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

public class OrdemColetaAssociada {

	@XStreamAlias("serie")
	private String serie;

	@XStreamAlias("nOcc")
	private String numero;

	/**
	 * Stored as LocalDate, so reading and writing the date text goes through the custom converter
	 * instead of XStream's default handling, and the converter decides the text format.
	 */
	@XStreamAlias("dEmi")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate emissao;

	/**
	 * Written as a nested emiOcc element with the issuer type's own field mapping.
	 */
	@XStreamAlias("emiOcc")
	private EmitenteOrdemColeta emitente;

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public EmitenteOrdemColeta getEmitente() {
		return emitente;
	}

	public void setEmitente(EmitenteOrdemColeta emitente) {
		this.emitente = emitente;
	}

}
