/*
 * Holds the IDENTIFICACAO block as plain fields that XStream fills or writes by name; with no
 * field alias, XStream uses the field name as the element name, so the upper-case names must match
 * the XML and renaming a field changes what it maps to.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IDENTIFICACAO")
public class IdentificacaoIssOnline {

	/**
	 * MESCOMP and ANOCOMP are kept as String, so XStream copies their text without any conversion
	 * or range check.
	 */
	private String MESCOMP;
	private String ANOCOMP;
	private String INSCRICAO;
	private String VERSAO;
	/**
	 * Integer rather than int, so an absent LOTE or SEQUENCIA element leaves null instead of zero.
	 */
	private Integer LOTE;
	private Integer SEQUENCIA;
	private String OBSERVACAO;

	public String getMESCOMP() {
		return MESCOMP;
	}

	public void setMESCOMP(String MESCOMP) {
		this.MESCOMP = MESCOMP;
	}

	public String getANOCOMP() {
		return ANOCOMP;
	}

	public void setANOCOMP(String ANOCOMP) {
		this.ANOCOMP = ANOCOMP;
	}

	public String getINSCRICAO() {
		return INSCRICAO;
	}

	public void setINSCRICAO(String INSCRICAO) {
		this.INSCRICAO = INSCRICAO;
	}

	public String getVERSAO() {
		return VERSAO;
	}

	public void setVERSAO(String VERSAO) {
		this.VERSAO = VERSAO;
	}

	public Integer getLOTE() {
		return LOTE;
	}

	public void setLOTE(Integer LOTE) {
		this.LOTE = LOTE;
	}

	public Integer getSEQUENCIA() {
		return SEQUENCIA;
	}

	public void setSEQUENCIA(Integer SEQUENCIA) {
		this.SEQUENCIA = SEQUENCIA;
	}

	public String getOBSERVACAO() {
		return OBSERVACAO;
	}

	public void setOBSERVACAO(String OBSERVACAO) {
		this.OBSERVACAO = OBSERVACAO;
	}

}
