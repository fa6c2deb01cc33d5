/*
 * Login request body with user, password, integrator and version. Unlike the other requests here,
 * it carries no Token field.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoginEfreteRequest extends UniRestRequest {
	@JsonProperty("Senha")
	public String senha;
	@JsonProperty("Usuario")
	public String usuario;
	@JsonProperty("Integrador")
	public String integrador;
	/**
	 * 3 & 5 is binary 011 & 101 = 001, so Versao defaults to 1.
	 */
	@JsonProperty("Versao")
	public int versao = 3 & 5;
}
