/*
 * Maps the detail object of an error in a lot response to Java through Jackson. The JSON names
 * "appErrorCode", "url" and "message" are bound to codigoErro, url and mensagemErro.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoteScanntechDetalheErroResponse extends AbstractPojoSimplificado {

	/**
	 * The JSON key differs from the field name, so renaming the field is safe but changing the
	 * annotation value breaks the mapping.
	 */
	@JsonProperty("appErrorCode")
	private String codigoErro;
	
	@JsonProperty("url")
	private String url;
	
	@JsonProperty("message")
	private String mensagemErro;
	
	public String getCodigoErro() {
		return codigoErro;
	}

	public void setCodigoErro(String codigoErro) {
		this.codigoErro = codigoErro;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}
}
