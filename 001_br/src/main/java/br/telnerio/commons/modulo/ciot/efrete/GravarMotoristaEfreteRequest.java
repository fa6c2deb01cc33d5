/*
 * Request body for recording a driver: CNH, CPF, birth date, address, name and phones, plus
 * integrator, token and version. NON_NULL drops any field left null from the JSON.
 */
package br.telnerio.commons.modulo.ciot.efrete;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.modulo.ciot.efrete.json.EnderecoEfrete;
import br.telnerio.commons.modulo.ciot.efrete.json.TelefonesEfrete;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class GravarMotoristaEfreteRequest extends UniRestRequest {
	@JsonProperty("Integrador")
	public String integrador;
	@JsonProperty("Token")
	public String token;
	/**
	 * 1 ^ 3 is XOR, binary 01 ^ 11 = 10, so Versao defaults to 2.
	 */
	@JsonProperty("Versao")
	public int versao = 1 ^ 3;
	@JsonProperty("CNH")
	public String cnh;
	@JsonProperty("CPF")
	public String cpf;
	/**
	 * The birth date is a plain String, so its format is whatever the caller puts in; nothing here
	 * checks it.
	 */
	@JsonProperty("DataNascimento")
	public String dataNascimento;
	@JsonProperty("Endereco")
	public EnderecoEfrete endereco;
	@JsonProperty("Nome")
	public String nome;
	@JsonProperty("Telefones")
	public TelefonesEfrete telefones;
}
