/*
 * Maps one batch entry of an event response: its access key, processing status and error list.
 * Jackson reads the capitalised JSON names into the first two fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class EventoLoteProvedoresResponse {

	/**
	 * These are the two status values that EventoResponse.isEventoAutorizado accepts as success
	 * for the first batch entry.
	 */
	public static final String PROCESSADO_COM_SUCESSO = "PROCESSADO_COM_SUCESSO";
	public static final String SUCESSO = "SUCESSO";

	@JsonProperty("ChaveAcesso")
	public String chaveAcesso;

	@JsonProperty("StatusProcessamento")
	public String statusProcessamento;

    /**
     * It has no JsonProperty, so Jackson binds it under the name taken from the field and its
     * setter, erros.
     */
    public List<ErroLoteProvedoresResponse> erros;
	
	public String getChaveAcesso() {
		return chaveAcesso;
	}

	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}

	public String getStatusProcessamento() {
		return statusProcessamento;
	}

	public void setStatusProcessamento(String statusProcessamento) {
		this.statusProcessamento = statusProcessamento;
	}

	public List<ErroLoteProvedoresResponse> getErros() {
		return erros;
	}

	public void setErros(List<ErroLoteProvedoresResponse> erros) {
		this.erros = erros;
	}
}
