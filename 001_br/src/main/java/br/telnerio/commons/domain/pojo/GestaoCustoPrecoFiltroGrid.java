/*
 * Carries the filter for the cost and price grid in one of two shapes, chosen by constructor: a
 * note id alone, or a product id with a start and end date. Whichever fields the chosen shape does
 * not use stay null.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDate;

public class GestaoCustoPrecoFiltroGrid extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataFinal;
	private LocalDate dataInicial;
	private Long idNotaFiscal;
	private Long idProduto;
	/** How the cost/price screens are opened: 1 = by entry note, 2 = by product and period. */
	private int tipoAcesso;

	/**
	 * Leaves tipoAcesso at the int default 0 and every other field null until the setters run.
	 */
	public GestaoCustoPrecoFiltroGrid() {
	}

	/**
	 * Example: new GestaoCustoPrecoFiltroGrid(1, 42L) sets idNotaFiscal to 42, while idProduto and
	 * both dates stay null.
	 */
	public GestaoCustoPrecoFiltroGrid(int tipoAcesso, Long idNotaFiscal) {
		this.tipoAcesso = tipoAcesso;
		this.idNotaFiscal = idNotaFiscal;
	}

	/**
	 * The dates are stored as given; this constructor neither compares them nor checks that
	 * tipoAcesso matches the product-and-period form.
	 */
	public GestaoCustoPrecoFiltroGrid(int tipoAcesso, Long idProduto, LocalDate dataInicial, LocalDate dataFinal) {
		this.tipoAcesso = tipoAcesso;
		this.idProduto = idProduto;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public int getTipoAcesso() {
		return tipoAcesso;
	}

	public void setTipoAcesso(int tipoAcesso) {
		this.tipoAcesso = tipoAcesso;
	}
}
