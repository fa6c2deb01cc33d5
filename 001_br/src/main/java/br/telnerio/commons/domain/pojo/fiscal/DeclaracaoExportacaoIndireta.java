/*
 * Records one indirect-export entry: an invoice number, series, date and entity, a memorandum
 * number, the quantity exported and its unit of measure. It is the leaf of the declaration tree.
 * It holds no list, and its links to other records are plain Long ids. All accessors store and
 * return values unchanged.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class DeclaracaoExportacaoIndireta extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataNotaFiscal;
	private String entidade;
	/**
	 * This is a Long rather than an object reference. It is not updated when the entry is placed
	 * in an item's exportacoesIndiretas list, so the caller keeps the two in step.
	 */
	private Long idDeclaracaoExportacaoNotaItem;
	private Long idNotaFiscalExportacaoIndireta;
	private String numeroMemorando;
	/**
	 * Number and series are Strings, so leading zeros survive, and "001" and "1" count as
	 * different values.
	 */
	private String numeroNotaFiscal;
	/**
	 * The quantity keeps whatever scale it was set with; the owning item's
	 * casasDecimaisUnidadeMedida is not applied in this class.
	 */
	private BigDecimal quantidadeExportada;
	private String serieNotaFiscal;
	private String unidadeMedida;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataNotaFiscal() {
		return dataNotaFiscal;
	}

	public void setDataNotaFiscal(LocalDate dataNotaFiscal) {
		this.dataNotaFiscal = dataNotaFiscal;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public Long getIdDeclaracaoExportacaoNotaItem() {
		return idDeclaracaoExportacaoNotaItem;
	}

	public void setIdDeclaracaoExportacaoNotaItem(Long idDeclaracaoExportacaoNotaItem) {
		this.idDeclaracaoExportacaoNotaItem = idDeclaracaoExportacaoNotaItem;
	}

	public Long getIdNotaFiscalExportacaoIndireta() {
		return idNotaFiscalExportacaoIndireta;
	}

	public void setIdNotaFiscalExportacaoIndireta(Long idNotaFiscalExportacaoIndireta) {
		this.idNotaFiscalExportacaoIndireta = idNotaFiscalExportacaoIndireta;
	}

	public String getNumeroMemorando() {
		return numeroMemorando;
	}

	public void setNumeroMemorando(String numeroMemorando) {
		this.numeroMemorando = numeroMemorando;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public BigDecimal getQuantidadeExportada() {
		return quantidadeExportada;
	}

	public void setQuantidadeExportada(BigDecimal quantidadeExportada) {
		this.quantidadeExportada = quantidadeExportada;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public void setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
}
