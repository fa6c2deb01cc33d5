package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import java.math.BigDecimal;

/**
 * Values of the service of a CT-e (vPrest).
 */
public interface ValorPrestacaoServicoCTeInterface {

	BigDecimal getValorReceber();

	BigDecimal getValorTotalPrestacaoServico();

	void setValorReceber(BigDecimal valorReceber);

	void setValorTotalPrestacaoServico(BigDecimal valorTotalPrestacaoServico);
}
