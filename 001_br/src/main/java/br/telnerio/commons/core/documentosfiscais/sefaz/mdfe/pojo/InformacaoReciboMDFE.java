/*
 * Holds the receipt block of an MDF-e response for XStream mapping: the receipt number, the time
 * it was received and an average response time. It has no logic beyond getters and setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoReciboMDFE {

	@XStreamAlias("nRec")
	private Long recibo;
	
	/**
	 * XStream passes the ints value 1 to the XStreamLocalDateTimeConverter constructor. The date
	 * handling for this field therefore follows that converter's setting for 1, unlike dates
	 * declared without ints.
	 */
	@XStreamConverter(value = XStreamLocalDateTimeConverter.class , ints = { 1 })
	@XStreamAlias("dhRecbto")
	private LocalDateTime dataRecebimento;
	
	@XStreamAlias("")
	private Integer tempoMedioResposta;

	public Long getRecibo() {
		return recibo;
	}

	public void setRecibo(Long recibo) {
		this.recibo = recibo;
	}

	public LocalDateTime getDataRecebimento() {
		return dataRecebimento;
	}

	public void setDataRecebimento(LocalDateTime dataRecebimento) {
		this.dataRecebimento = dataRecebimento;
	}

	public Integer getTempoMedioResposta() {
		return tempoMedioResposta;
	}

	public void setTempoMedioResposta(Integer tempoMedioResposta) {
		this.tempoMedioResposta = tempoMedioResposta;
	}
}
