/*
 * Jackson-mapped holder of three text fields for export data. Each field is bound to its JSON key
 * by annotation and stored without checks.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Export data of the NF-e (exporta): state and place of shipment.
 */
public class InformacaoComercioExteriorNFE {

	/**
	 * Kept as a String and not checked against any list of states.
	 */
	@JsonProperty("UFSaidaPais")
	private String ufSaidaPais;
	@JsonProperty("xLocExporta")
	private String localExportacao;
	@JsonProperty("xLocDespacho")
	private String localDespacho;

	public String getUfSaidaPais() {
		return ufSaidaPais;
	}

	public void setUfSaidaPais(String ufSaidaPais) {
		this.ufSaidaPais = ufSaidaPais;
	}

	public String getLocalExportacao() {
		return localExportacao;
	}

	public void setLocalExportacao(String localExportacao) {
		this.localExportacao = localExportacao;
	}

	public String getLocalDespacho() {
		return localDespacho;
	}

	public void setLocalDespacho(String localDespacho) {
		this.localDespacho = localDespacho;
	}
}
