/*
 * Request body for cancelling a transport operation by its identification code, with a reason, the
 * integrator, the token and a version. Null fields are omitted from the JSON.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CancelarOperacaoTransporteEfreteRequest extends UniRestRequest {
	@JsonProperty("CodigoIdentificacaoOperacao")
	public String codigoIdentificacaoOperacao;
	@JsonProperty("Integrador")
	public String integrador;
	@JsonProperty("Motivo")
	public String motivo;
	@JsonProperty("Token")
	public String token;
	/**
	 * ^ is XOR in Java: 2 ^ 3 is binary 10 ^ 11 = 01, so Versao defaults to 1.
	 */
	@JsonProperty("Versao")
	public int versao = 2 ^ 3;

}
