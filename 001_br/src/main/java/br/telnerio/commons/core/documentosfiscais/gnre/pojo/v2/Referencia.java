/*
 * Holds the reference period of a GNRE item. Each of its four values is a String with no format or
 * range check, so a month such as "03" keeps its leading zero exactly as the caller wrote it.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2;

/**
 * referencia of a GNRE item: period type, month, year and instalment.
 */
public class Referencia {

	private String periodo;

	private String mes;

	private String ano;

	private String parcela;

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getParcela() {
		return parcela;
	}

	public void setParcela(String parcela) {
		this.parcela = parcela;
	}
}
