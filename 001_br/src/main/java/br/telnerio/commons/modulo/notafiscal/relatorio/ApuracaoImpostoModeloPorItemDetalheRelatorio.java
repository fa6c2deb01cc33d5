/*
 * Row of the per-item apuracao report. It adds the document, its date, the product code and name,
 * the NCM and the ICMS and PIS/COFINS CSTs to the base row.
 * ApuracaoImpostoModeloPorItemCabecalhoRelatorio casts each row it receives to this type, so a row
 * of another type fails there.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.time.LocalDate;

/**
 * Linha do relatorio de apuracao por item: o documento e o produto; valores e tributos vem da linha base.
 */
public class ApuracaoImpostoModeloPorItemDetalheRelatorio extends AbstractApuracaoImpostoDetalheRelatorio {

	private String documento;
	/**
	 * A LocalDate, so only the day of the document is kept, with no time.
	 */
	private LocalDate data;
	private String codigo;
	private String produto;
	private String ncm;
	private String cstIcms;
	private String cstPisCofins;

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
	}

	public String getCstPisCofins() {
		return cstPisCofins;
	}

	public void setCstPisCofins(String cstPisCofins) {
		this.cstPisCofins = cstPisCofins;
	}
}
