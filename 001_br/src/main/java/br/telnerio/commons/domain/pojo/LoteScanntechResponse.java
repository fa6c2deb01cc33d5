/*
 * Maps a lot response through Jackson: the lot id sent back and the list of per-document errors.
 * Each entry in the list is a LoteScanntechErrosResponse.
 */
package br.telnerio.commons.domain.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class LoteScanntechResponse extends AbstractPojoSimplificado {

	@JsonProperty("idLote")
	private String idLote;
	
	/**
	 * Read from the JSON key "errores". It stays null if the key is absent, because no default
	 * list is created.
	 */
	@JsonProperty("errores")
	private ArrayList<LoteScanntechErrosResponse> erros;
	
	public String getIdLote() {
		return idLote;
	}

	public void setIdLote(String idLote) {
		this.idLote = idLote;
	}

	public ArrayList<LoteScanntechErrosResponse> getErros() {
		return erros;
	}

	public void setErros(ArrayList<LoteScanntechErrosResponse> erros) {
		this.erros = erros;
	}
}
