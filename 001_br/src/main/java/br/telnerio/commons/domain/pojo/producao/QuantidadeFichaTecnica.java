/*
 * Pairs a product id with a BigDecimal quantity on top of AbstractPojo; both are nullable wrappers
 * that are only read and written through accessors.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class QuantidadeFichaTecnica extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idProduto;
	/**
	 * No scale or sign check is applied.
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
