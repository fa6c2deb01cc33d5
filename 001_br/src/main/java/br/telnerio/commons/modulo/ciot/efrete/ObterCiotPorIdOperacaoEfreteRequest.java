/*
 * Request body for looking up a CIOT by the client's operation id and the head-office CNPJ, with
 * integrator, token and version. Null fields are left out.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ObterCiotPorIdOperacaoEfreteRequest extends UniRestRequest {

	@JsonProperty("MatrizCNPJ")
	public String matrizCNPJ;
	@JsonProperty("IdOperacaoCliente")
	public String idOperacaoCliente;
	@JsonProperty("Integrador")
	public String integrador;
	@JsonProperty("Token")
	public String token;
	/**
	 * -(-1) is 1, the default Versao.
	 */
	@JsonProperty("Versao")
	public int versao = -(-1);

}
