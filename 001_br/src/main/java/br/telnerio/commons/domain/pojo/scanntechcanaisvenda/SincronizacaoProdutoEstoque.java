/*
 * Carries one stock figure to synchronise: the quantity of a product at a branch and stock
 * location, all referenced by Long ids rather than objects.
 */
package br.telnerio.commons.domain.pojo.scanntechcanaisvenda;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class SincronizacaoProdutoEstoque extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idFilial;
	private Long idLocalEstoque;
	private Long idProduto;
	/**
	 * A BigDecimal keeps fractional quantities exact, so 2.5 units stays 2.5; compare with
	 * compareTo, since equals treats 2.5 and 2.50 as different.
	 */
	private BigDecimal quantidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
}
