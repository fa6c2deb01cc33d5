package br.telnerio.commons.domain.pojo.pafecf;

import java.math.BigDecimal;

/**
 * Contract for card rates per numeroParcelas, with read and write access to that count and to
 * taxaCredito and taxaDebito.
 */
public interface ITaxaCartao {

	int getNumeroParcelas();

	BigDecimal getTaxaCredito();

	BigDecimal getTaxaDebito();

	void setNumeroParcelas(int numeroParcelas);

	void setTaxaCredito(BigDecimal taxaCredito);

	void setTaxaDebito(BigDecimal taxaDebito);
}
