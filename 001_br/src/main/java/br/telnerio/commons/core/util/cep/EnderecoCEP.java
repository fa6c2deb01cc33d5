/*
 * Mutable holder for the result of one CEP lookup, filled field by field through setters; every
 * field starts as null and stays null for any part the lookup does not fill.
 */
package br.telnerio.commons.core.util.cep;

/**
 * Address found for a CEP, with the IBGE code of the city and the coordinates when the service gives them.
 */
public class EnderecoCEP {

	private String logradouro;
	private String bairro;
	private String cidade;
	private String uf;
	/**
	 * Boxed Long, so an absent code reads as null rather than zero.
	 */
	private Long codigoIBGE;
	/**
	 * Coordinates are kept as text; nothing here parses them or checks their range.
	 */
	private String latitude;
	private String longitude;

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public Long getCodigoIBGE() {
		return codigoIBGE;
	}

	public void setCodigoIBGE(Long codigoIBGE) {
		this.codigoIBGE = codigoIBGE;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
