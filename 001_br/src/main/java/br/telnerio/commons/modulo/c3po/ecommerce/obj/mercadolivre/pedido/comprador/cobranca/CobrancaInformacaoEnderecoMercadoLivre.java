/*
 * Holds a billing address whose private Portuguese-named fields are each bound by annotation to a
 * snake_case JSON key. Every part is a plain String except the state, which is a nested object of
 * its own type.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CobrancaInformacaoEnderecoMercadoLivre {

	@JsonProperty("street_name")
	private String rua;
	/**
	 * The street number stays a String, so its text comes through unparsed, letters included.
	 */
	@JsonProperty("street_number")
	private String numero;
	@JsonProperty("neighborhood")
	private String bairro;
	/**
	 * Kept as text, so a postal code keeps its leading zeros.
	 */
	@JsonProperty("zip_code")
	private String cep;
	@JsonProperty("state")
	private CobrancaInformacaoEnderecoEstadoMercadoLivre estado;
	/**
	 * Unlike the nested state, the country arrives only as an identifier string.
	 */
	@JsonProperty("country_id")
	private String pais;
	@JsonProperty("city_name")
	private String cidade;

	public String getRua() {
		return rua;
	}

	public void setRua(String rua) {
		this.rua = rua;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public CobrancaInformacaoEnderecoEstadoMercadoLivre getEstado() {
		return estado;
	}

	public void setEstado(CobrancaInformacaoEnderecoEstadoMercadoLivre estado) {
		this.estado = estado;
	}

	public String getPais() {
		return pais;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}
}
