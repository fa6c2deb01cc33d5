/*
 * Request body for fetching the PDF of a transport operation by its identification code, with
 * integrator, token and version.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ObterOperacaoTransportePdfEfreteRequest extends UniRestRequest {
	@JsonProperty("CodigoIdentificacaoOperacao")
	public String codigoIdentificacaoOperacao;
	@JsonProperty("Integrador")
	public String integrador;
	@JsonProperty("Token")
	public String token;
	/**
	 * Double negation gives 1 as the default Versao. As a primitive int, it is always serialized.
	 */
	@JsonProperty("Versao")
	public int versao = -(-1);
}
