/*
 * Links by id to a bonus (idBonificacao) and to a cost (idCusto), and carries a total and a
 * per-unit BigDecimal value, all null until set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class BonificacaoDestino extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idBonificacao;
	private Long idCusto;
	private BigDecimal valor;
	/**
	 * Kept apart from valor; no quantity is stored here, so this class does not reconcile the two
	 * amounts.
	 */
	private BigDecimal valorUnitario;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdBonificacao() {
		return idBonificacao;
	}

	public void setIdBonificacao(Long idBonificacao) {
		this.idBonificacao = idBonificacao;
	}

	public Long getIdCusto() {
		return idCusto;
	}

	public void setIdCusto(Long idCusto) {
		this.idCusto = idCusto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(BigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}
}
