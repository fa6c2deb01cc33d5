package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import java.math.BigDecimal;

/**
 * ICMS group with the poverty-fund (FCP) amount withheld by substitution earlier.
 */
public interface IcmsFcpSt {

	BigDecimal getBaseFcpStAnterior();

	void setBaseFcpStAnterior(BigDecimal baseFcpStAnterior);

	BigDecimal getAliquotaFcpStAnterior();

	void setAliquotaFcpStAnterior(BigDecimal aliquotaFcpStAnterior);

	BigDecimal getValorFcpStAnterior();

	void setValorFcpStAnterior(BigDecimal valorFcpStAnterior);
}
