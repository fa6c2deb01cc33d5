/*
 * Request body for recording an owner by CNPJ, company name, address and RNTRC, with integrator,
 * token and version. Null fields are omitted.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.modulo.ciot.efrete.json.EnderecoEfrete;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GravarProprietarioEfreteRequest extends UniRestRequest {
	@JsonProperty("Integrador")
	public String integrador;
	@JsonProperty("Token")
	public String token;
	/**
	 * -(-4) negates twice, giving 4 as the default Versao.
	 */
	@JsonProperty("Versao")
	public int versao = -(-4);
	@JsonProperty("CNPJ")
	public String cnpj;
	@JsonProperty("Endereco")
	public EnderecoEfrete endereco;
	/**
	 * A boxed Long, so an unknown RNTRC stays null and is omitted rather than sent as 0.
	 */
	@JsonProperty("RNTRC")
	public Long rntrc;
	@JsonProperty("RazaoSocial")
	public String razaoSocial;
}
