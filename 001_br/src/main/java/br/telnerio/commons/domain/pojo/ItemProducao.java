/*
 * Exposes product code and name, quantity, conversion factor and flags, and only quantidade and
 * precoUnitario are writable.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public interface ItemProducao {

	/**
	 * Returns Object, so callers must cast the copy.
	 */
	Object clonar();

	String getCodigoProduto();

	BigDecimal getDescontoPromocao();

	BigDecimal getFatorConversao();

	Long getId();

	String getProduto();

	BigDecimal getQuantidade();

	boolean isCancelado();

	boolean isRegistraProducao();

	void setPrecoUnitario(BigDecimal precoUnitario);

	void setQuantidade(BigDecimal quantidade);
}
