package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

/**
 * A sale document whose total may have to reach the minimum value of the filial.
 */
public interface ValorMinimoInterface {

	Long getIdFilial();

	boolean getIsValidaValorMinimo();

	BigDecimal getValorTotal();
}
