/*
 * Records one commission return that affects finance. It links an original finance entry, the
 * return invoice, a finance event and a representative to a BigDecimal amount, all set through
 * plain setters with no checks.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

/**
 * Armazena informacoes de devolucoes de comissao que refletem no financeiro
 *
 */
public class DevolucaoComissaoFinanceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * Every field is a wrapper type or BigDecimal, so each reads null until its setter is called.
	 */
	private Long id;
	private Long idfinanceiro;			// idfinanceiro original
	private Long idNotaFiscalDevolucao;
	private Long idEventoFinanceiro;
	private Long idRepresentante;
	/**
	 * The amount is a BigDecimal whose sign and scale are whatever the caller passes.
	 */
	private BigDecimal valor;
	
	@Override
	public Long getId() {
		return id;
	}
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	public Long getIdfinanceiro() {
		return idfinanceiro;
	}
	public void setIdfinanceiro(Long idfinanceiro) {
		this.idfinanceiro = idfinanceiro;
	}
	public Long getIdNotaFiscalDevolucao() {
		return idNotaFiscalDevolucao;
	}
	public void setIdNotaFiscalDevolucao(Long idNotaFiscalDevolucao) {
		this.idNotaFiscalDevolucao = idNotaFiscalDevolucao;
	}
	public BigDecimal getValor() {
		return valor;
	}
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
	public Long getIdEventoFinanceiro() {
		return idEventoFinanceiro;
	}
	public void setIdEventoFinanceiro(Long idEventoFinanceiro) {
		this.idEventoFinanceiro = idEventoFinanceiro;
	}
	public Long getIdRepresentante() {
		return idRepresentante;
	}
	public void setIdRepresentante(Long idRepresentante) {
		this.idRepresentante = idRepresentante;
	}	
	
}
