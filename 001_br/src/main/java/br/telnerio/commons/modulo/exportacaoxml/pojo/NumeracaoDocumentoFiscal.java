/*
 * Holds one fiscal document's number, series, model, branch id and export status, and builds two
 * string keys from them. getGrupoValidacao joins model id, series and branch id, and getChave puts
 * the number in front of that. Records that share a grupo differ only by number and status, and
 * the chave tells their numbers apart.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;

public class NumeracaoDocumentoFiscal {
	
	private int numero;
	private String serie;
	private ModeloNotaFiscal modelo;
	private Long idFilial;
	private StatusDocumentoFiscalExportacaoXML statusExportacao;
	
	public NumeracaoDocumentoFiscal(int numero, String serie, ModeloNotaFiscal modelo, Long idFilial, StatusDocumentoFiscalExportacaoXML statusExportacao) {
		super();
		this.numero = numero;
		this.serie = serie;
		this.modelo = modelo;
		this.idFilial = idFilial;
		this.statusExportacao = statusExportacao;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public ModeloNotaFiscal getModelo() {
		return modelo;
	}

	public void setModelo(ModeloNotaFiscal modelo) {
		this.modelo = modelo;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
	
	public StatusDocumentoFiscalExportacaoXML getStatusExportacao() {
		return statusExportacao;
	}

	public void setStatusExportacao(StatusDocumentoFiscalExportacaoXML statusExportacao) {
		this.statusExportacao = statusExportacao;
	}

	/**
	 * Example: model id 7, series "1" and branch 3 give "7-1-3". getModelo must not return null,
	 * while a null series or branch id is appended as the text "null".
	 */
	public String getGrupoValidacao() {
		return new StringBuilder()
				.append(this.getModelo().getId()).append("-")
				.append(this.getSerie()).append("-")
				.append(this.getIdFilial()).toString();
	}
	
	/**
	 * Same parts with numero first, so number 15 with the values above gives "15-7-1-3"; the
	 * status is part of neither key.
	 */
	public String getChave() {
		return new StringBuilder()
				.append(this.getNumero()).append("-")
				.append(this.getModelo().getId()).append("-")
				.append(this.getSerie()).append("-")
				.append(this.getIdFilial()).toString();
	}
}
