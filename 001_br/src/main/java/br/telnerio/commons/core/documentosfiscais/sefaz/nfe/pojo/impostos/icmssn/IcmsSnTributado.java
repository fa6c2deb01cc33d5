package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icmssn;

import java.math.BigDecimal;

/**
 * ICMS group of a Simples Nacional taxpayer that grants credit: rate and credit value.
 */
public interface IcmsSnTributado {

	BigDecimal getPercentualCredito();

	BigDecimal getValorCreditoICMSSN();
}
