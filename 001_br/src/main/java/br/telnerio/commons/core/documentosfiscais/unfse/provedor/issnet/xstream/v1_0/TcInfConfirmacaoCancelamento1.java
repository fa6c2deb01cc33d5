/*
 * Records the outcome of a cancellation for XStream as InfConfirmacaoCancelamento: a success flag
 * and a timestamp.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverter2;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("InfConfirmacaoCancelamento")
public class TcInfConfirmacaoCancelamento1 {
	
	/**
	 * A primitive boolean, so it reads false until set and cannot represent a missing value.
	 */
	private boolean Sucesso;
	
	/**
	 * XStreamLocalDateTimeConverter2 decides the timestamp's text form in both directions, the
	 * same converter TcInfNfse1 uses for DataEmissao.
	 */
	@XStreamConverter(value = XStreamLocalDateTimeConverter2.class)
	private LocalDateTime DataHora;

	/**
	 * @return the sucesso
	 */
	public boolean isSucesso() {
		return Sucesso;
	}

	/**
	 * @param sucesso the sucesso to set
	 */
	public void setSucesso(boolean sucesso) {
		Sucesso = sucesso;
	}

	/**
	 * @return the dataHora
	 */
	public LocalDateTime getDataHora() {
		return DataHora;
	}

	/**
	 * @param dataHora the dataHora to set
	 */
	public void setDataHora(LocalDateTime dataHora) {
		DataHora = dataHora;
	}
	
}
