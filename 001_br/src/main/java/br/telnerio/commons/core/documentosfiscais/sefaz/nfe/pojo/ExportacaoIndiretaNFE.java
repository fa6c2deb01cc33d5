/*
 * Holds one indirect export entry: the export registration number, the access key of the received
 * NF-e and the exported quantity, each mapped to its tag.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class ExportacaoIndiretaNFE{
	
	@XStreamAlias("nRE")
	private String numeroRegistroExportacao;
	
	@XStreamAlias("chNFe")
	private String chaveNfeRecebidaExportacao;
	
	/**
	 * The quantity is a BigDecimal, so decimal digits pass through without binary rounding. The
	 * lowercase e in the field name is kept as the getter and setter use it.
	 */
	@XStreamAlias("qExport")
	private BigDecimal quantidadeefetivaExportacao;
	
	public String getChaveNfeRecebidaExportacao() {
		return chaveNfeRecebidaExportacao;
	}

	public void setChaveNfeRecebidaExportacao(String chaveNfeRecebidaExportacao) {
		this.chaveNfeRecebidaExportacao = chaveNfeRecebidaExportacao;
	}

	public String getNumeroRegistroExportacao() {
		return numeroRegistroExportacao;
	}

	public void setNumeroRegistroExportacao(String numeroRegistroExportacao) {
		this.numeroRegistroExportacao = numeroRegistroExportacao;
	}

	public BigDecimal getQuantidadeefetivaExportacao() {
		return quantidadeefetivaExportacao;
	}

	public void setQuantidadeefetivaExportacao(BigDecimal quantidadeefetivaExportacao) {
		this.quantidadeefetivaExportacao = quantidadeefetivaExportacao;
	}

}
