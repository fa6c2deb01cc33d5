/*
 * Driver record written as PascalCase JSON: identity documents, licence data, contact details and
 * an address whose keys match EnderecoExtratta's, flattened into this same object.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MotoristaExtratta extends UniRestRequest {

	@JsonProperty("Nome")
	public String nome;
	@JsonProperty("CPF")
	public String cpf;
	@JsonProperty("RG")
	public String rg;
	@JsonProperty("RGOrgaoExpedidor")
	public String rgOrgaoExpedidor;
	@JsonProperty("Sexo")
	public String sexo;
	@JsonProperty("CNH")
	public String cnh;
	@JsonProperty("CNHCategoria")
	public String cnhCategoria;
	/**
	 * The licence validity date travels as a String, so it is sent in whatever format the caller
	 * sets.
	 */
	@JsonProperty("ValidadeCNH")
	public String validadeCnh;
	/**
	 * Codes such as TipoContrato and the IBGE and BACEN fields are Integer, so leaving one null
	 * omits it from the JSON instead of sending 0.
	 */
	@JsonProperty("TipoContrato")
	public Integer tipoContrato;
	@JsonProperty("Celular")
	public String celular;
	@JsonProperty("Email")
	public String email;
	@JsonProperty("IBGECidade")
	public Integer ibgeCidade;
	@JsonProperty("IBGEEstado")
	public Integer ibgeEstado;
	@JsonProperty("BACENPais")
	public Integer bacenPais;
	@JsonProperty("CEP")
	public String cep;
	@JsonProperty("Endereco")
	public String endereco;
	@JsonProperty("Complemento")
	public String complemento;
	@JsonProperty("Numero")
	public Integer numero;
	@JsonProperty("Bairro")
	public String bairro;
}
