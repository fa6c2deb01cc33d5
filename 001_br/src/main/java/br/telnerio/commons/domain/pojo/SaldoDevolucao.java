/*
 * Mutable record for one product's devolution balance: idProduto, an origem code with idOrigem,
 * quantidade, saldo, diferenca and totaloriginal; only get and set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class SaldoDevolucao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * diferenca is stored, not computed; nothing here derives it from saldo, quantidade or
	 * totaloriginal.
	 */
	private BigDecimal diferenca;
	private Long idOrigem;
	private Long idProduto;
	/**
	 * Primitive int, so origem is 0 when unset and cannot be null, unlike the boxed idOrigem.
	 */
	private int origem;
	private BigDecimal quantidade;
	private BigDecimal saldo;
	private BigDecimal totaloriginal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getDiferenca() {
		return diferenca;
	}

	public void setDiferenca(BigDecimal diferenca) {
		this.diferenca = diferenca;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public int getOrigem() {
		return origem;
	}

	public void setOrigem(int origem) {
		this.origem = origem;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getTotaloriginal() {
		return totaloriginal;
	}

	public void setTotaloriginal(BigDecimal totaloriginal) {
		this.totaloriginal = totaloriginal;
	}
}
