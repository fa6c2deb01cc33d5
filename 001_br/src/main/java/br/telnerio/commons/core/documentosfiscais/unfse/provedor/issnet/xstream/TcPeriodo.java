/*
 * Holds the start and end date-times of a period. Both fields go through XStreamLocalDateConverter
 * instead of XStream's default handling, so that converter sets their text form in both
 * directions.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class TcPeriodo {
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDateTime DataInicial;
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDateTime DataFinal;

	public LocalDateTime getDataInicial() {
		return DataInicial;
	}
	public void setDataInicial(LocalDateTime dataInicial) {
		DataInicial = dataInicial;
	}
	public LocalDateTime getDataFinal() {
		return DataFinal;
	}
	public void setDataFinal(LocalDateTime dataFinal) {
		DataFinal = dataFinal;
	}
}
