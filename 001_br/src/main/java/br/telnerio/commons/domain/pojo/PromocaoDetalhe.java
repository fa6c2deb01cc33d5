/*
 * Read-only view of a promotion detail, implemented by PromocaoFamilia; it declares no setters.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public interface PromocaoDetalhe {

	String getCodigoDetalhe();

	Long getIdPromocao();

	String getNome();

	BigDecimal getPercentual();

	BigDecimal getQuota();

	BigDecimal getValor();
}
