/*
 * Cancellation response that XStream reads from a CancelarNfseResposta element into a success flag
 * and a timestamp.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateTimeConverterNfse;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("CancelarNfseResposta")
public class CancelarNfseRespostaGinfes {

	/**
	 * Primitive, so a reply without this element leaves it false.
	 */
	private boolean Sucesso;

	/**
	 * The named converter turns the element text into a LocalDateTime; the field stays null if the
	 * element is absent.
	 */
	@XStreamConverter(XStreamLocalDateTimeConverterNfse.class)
	private LocalDateTime DataHora;

	public boolean isSucesso() {
		return Sucesso;
	}

	public void setSucesso(boolean sucesso) {
		Sucesso = sucesso;
	}

	public LocalDateTime getDataHora() {
		return DataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		DataHora = dataHora;
	}
}
