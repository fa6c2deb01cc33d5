/*
 * Carries the result of an event request: environment, application version, processing time, the
 * event XML in plain and gzip-Base64 form, errors, and a batch list read from the JSON key "Lote".
 * isEventoAutorizado decides success from the inherited response code or from the first batch
 * status. getMensagemUsuario turns the error list into text through an inherited helper.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;
import java.util.List;

public class EventoResponse extends UniRestResponse{

	public String tipoAmbiente;
	public String versaoAplicativo;
	public LocalDateTime dataHoraProcessamento;
	public String eventoXmlGZipB64;
	public String eventoXml;
	public List<ErroAlertaResponse> erro;
	
	/**
	 * Unlike the other data fields it is private, so outside code reaches it only through its
	 * getter and setter.
	 */
	private String xmlAssinado;
	
	@JsonProperty("Lote")
	private List<EventoLoteProvedoresResponse> lote;

	public String getTipoAmbiente() {
		return tipoAmbiente;
	}

	public void setTipoAmbiente(String tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}

	public String getVersaoAplicativo() {
		return versaoAplicativo;
	}

	public void setVersaoAplicativo(String versaoAplicativo) {
		this.versaoAplicativo = versaoAplicativo;
	}

	public LocalDateTime getDataHoraProcessamento() {
		return dataHoraProcessamento;
	}

	public void setDataHoraProcessamento(LocalDateTime dataHoraProcessamento) {
		this.dataHoraProcessamento = dataHoraProcessamento;
	}

	public String getEventoXmlGZipB64() {
		return eventoXmlGZipB64;
	}

	public void setEventoXmlGZipB64(String eventoXmlGZipB64) {
		this.eventoXmlGZipB64 = eventoXmlGZipB64;
	}

	public String getEventoXml() {
		return eventoXml;
	}

	public void setEventoXml(String eventoXml) {
		this.eventoXml = eventoXml;
	}

	public List<ErroAlertaResponse> getErro() {
		return erro;
	}

	public void setErro(List<ErroAlertaResponse> erro) {
		this.erro = erro;
	}

	public List<EventoLoteProvedoresResponse> getLote() {
		return lote;
	}

	public void setLote(List<EventoLoteProvedoresResponse> lote) {
		this.lote = lote;
	}

	/**
	 * Returns true when the response code is 201, or when the batch list is not empty and its
	 * first entry's status equals PROCESSADO_COM_SUCESSO or SUCESSO. Both indices, 3 ^3 and 5 >>3,
	 * evaluate to 0, so both tests read the same first entry. That entry's status must not be
	 * null, because equals is called on it.
	 */
	public boolean isEventoAutorizado() {
		return (
				(
					(this.getResponseCode() != null) && (this.getResponseCode().getCode() == 201)
				) || (
					(!Util.listNullOrEmpty(this.lote)) &&
					(
						this.lote.get(	3 ^3).getStatusProcessamento().equals(EventoLoteProvedoresResponse.PROCESSADO_COM_SUCESSO) || 
						this.lote.get(5 >>3).getStatusProcessamento().equals(EventoLoteProvedoresResponse.SUCESSO)
					) 
				)
		);
	}

	public String getXmlAssinado() {
		return xmlAssinado;
	}

	public void setXmlAssinado(String xmlAssinado) {
		this.xmlAssinado = xmlAssinado;
	}

	/**
	 * Returns null when erro is null; otherwise the text comes from the inherited
	 * getMensagemListaErroAlerta.
	 */
	@Override
	public String getMensagemUsuario() {
		EventoResponse self = this;
		String m = null;

		if(self.erro != null) {
			m = self.getMensagemListaErroAlerta(self.erro);
		}
		
		return m;
	}

}
