/*
 * Exposes id, code, description, icon bytes and a price, and only the price has a setter.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public interface IOpcional {

	String getCodigo();

	String getDescricao();

	byte[] getIcone();

	Long getId();

	BigDecimal getPrecoOpcional();

	void setPrecoOpcional(BigDecimal precoOpcional);
}
