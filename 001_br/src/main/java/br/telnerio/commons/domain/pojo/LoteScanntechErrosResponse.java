/*
 * Maps one error entry of a lot response through Jackson. The entry holds a timestamp, a document
 * number, and a nested detail object of type LoteScanntechDetalheErroResponse.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.LocalDateTime;

public class LoteScanntechErrosResponse extends AbstractPojoSimplificado {

	/**
	 * The JSON key "fecha" is read into a LocalDateTime by the custom deserializer named in the
	 * annotation, not by Jackson's default date handling.
	 */
	@JsonProperty("fecha")
	@JsonDeserialize(using = LocalDateTimeDeserializerScanntech.class)
	private LocalDateTime data;
	
	@JsonProperty("numero")
	private String documento;
	
	/**
	 * The nested "error" object is mapped field by field by LoteScanntechDetalheErroResponse.
	 */
	@JsonProperty("error")
	private LoteScanntechDetalheErroResponse erro;

	public LocalDateTime getData() {
		return data;
	}

	public void setData(LocalDateTime data) {
		this.data = data;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LoteScanntechDetalheErroResponse getErro() {
		return erro;
	}

	public void setErro(LoteScanntechDetalheErroResponse erro) {
		this.erro = erro;
	}
}
