/*
 * Request body for recording a vehicle, wrapping one VeiculoEfrete with integrator, token and
 * version.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.modulo.ciot.efrete.json.VeiculoEfrete;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GravarVeiculoEfreteRequest extends UniRestRequest {
	@JsonProperty("Integrador")
	public String integrador;
	@JsonProperty("Token")
	public String token;
	/**
	 * XOR again: 2 ^ 3 = 1, so Versao defaults to 1, the same as the cancel request.
	 */
	@JsonProperty("Versao")
	public int versao = 2 ^ 3;
	@JsonProperty("Veiculo")
	public VeiculoEfrete veiculo;
}
