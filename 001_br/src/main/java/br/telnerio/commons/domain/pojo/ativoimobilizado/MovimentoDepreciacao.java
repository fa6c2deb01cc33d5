/*
 * Holds one depreciation movement: a calculation mode, a date, the asset and register ids, a
 * percentage and three money values. Values pass through the setters unchanged. Any relation
 * between valorBem, percentualDepreciacao, valorDepreciado and saldoDepreciacao is kept by the
 * code that fills the object, not here.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoCalculoDepreciacao;
import java.math.BigDecimal;
import java.time.LocalDate;

public class MovimentoDepreciacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The field is named calculoDepreciacao although its type is ModoCalculoDepreciacao, and its
	 * accessors follow the field name, so this class has no getModoCalculoDepreciacao method.
	 */
	private ModoCalculoDepreciacao calculoDepreciacao;
	private LocalDate dataMovimentacao;
	private Long idAtivoImobilizado;
	private Long idRegistroAtivoImobilizado;
	/**
	 * A plain BigDecimal with no fixed scale, and nothing here shows whether ten percent is stored
	 * as 10 or as 0.10, so check what the producer writes before computing with it.
	 */
	private BigDecimal percentualDepreciacao;
	private BigDecimal saldoDepreciacao;
	private BigDecimal valorBem;
	private BigDecimal valorDepreciado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public ModoCalculoDepreciacao getCalculoDepreciacao() {
		return calculoDepreciacao;
	}

	public void setCalculoDepreciacao(ModoCalculoDepreciacao calculoDepreciacao) {
		this.calculoDepreciacao = calculoDepreciacao;
	}

	public LocalDate getDataMovimentacao() {
		return dataMovimentacao;
	}

	public void setDataMovimentacao(LocalDate dataMovimentacao) {
		this.dataMovimentacao = dataMovimentacao;
	}

	public Long getIdAtivoImobilizado() {
		return idAtivoImobilizado;
	}

	public void setIdAtivoImobilizado(Long idAtivoImobilizado) {
		this.idAtivoImobilizado = idAtivoImobilizado;
	}

	public Long getIdRegistroAtivoImobilizado() {
		return idRegistroAtivoImobilizado;
	}

	public void setIdRegistroAtivoImobilizado(Long idRegistroAtivoImobilizado) {
		this.idRegistroAtivoImobilizado = idRegistroAtivoImobilizado;
	}

	public BigDecimal getPercentualDepreciacao() {
		return percentualDepreciacao;
	}

	public void setPercentualDepreciacao(BigDecimal percentualDepreciacao) {
		this.percentualDepreciacao = percentualDepreciacao;
	}

	public BigDecimal getSaldoDepreciacao() {
		return saldoDepreciacao;
	}

	public void setSaldoDepreciacao(BigDecimal saldoDepreciacao) {
		this.saldoDepreciacao = saldoDepreciacao;
	}

	public BigDecimal getValorBem() {
		return valorBem;
	}

	public void setValorBem(BigDecimal valorBem) {
		this.valorBem = valorBem;
	}

	public BigDecimal getValorDepreciado() {
		return valorDepreciado;
	}

	public void setValorDepreciado(BigDecimal valorDepreciado) {
		this.valorDepreciado = valorDepreciado;
	}
}
