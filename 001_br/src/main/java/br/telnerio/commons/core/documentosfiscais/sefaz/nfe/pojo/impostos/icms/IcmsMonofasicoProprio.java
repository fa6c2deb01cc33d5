package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import java.math.BigDecimal;

/**
 * ICMS group of the single-phase tax on fuels charged in the operation itself.
 */
public interface IcmsMonofasicoProprio {

	BigDecimal getAliquota();

	BigDecimal getQuantidade();

	BigDecimal getValor();
}
