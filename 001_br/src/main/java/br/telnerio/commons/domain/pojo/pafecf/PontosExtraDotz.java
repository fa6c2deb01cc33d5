/*
 * Describes extra points for a product over an optional date range, with a value and a dotzExtra
 * amount held as BigDecimal. isValido is the only logic and tests a date against that range.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class PontosExtraDotz extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataFinal;
	private LocalDate dataInicial;
	private BigDecimal dotzExtra;
	private String produto;
	private BigDecimal valor;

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

	public BigDecimal getDotzExtra() {
		return dotzExtra;
	}

	public void setDotzExtra(BigDecimal dotzExtra) {
		this.dotzExtra = dotzExtra;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/** The extra points apply on the date when it lies within the period (open ends allowed). */
	public boolean isValido(LocalDate data) {
		// Both bounds are inclusive. With dataInicial on the 1st and dataFinal on the 10th, the
		// 1st and the 10th give true and the 11th gives false. A null argument gives false even
		// when both bounds are null.
		return data != null && (dataInicial == null || !data.isBefore(dataInicial)) && (dataFinal == null || !data.isAfter(dataFinal));
	}
}
