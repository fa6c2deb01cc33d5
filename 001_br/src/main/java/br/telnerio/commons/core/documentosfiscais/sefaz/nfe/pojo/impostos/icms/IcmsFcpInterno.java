package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import java.math.BigDecimal;

/**
 * ICMS group with the poverty-fund (FCP) amount of the operation.
 */
public interface IcmsFcpInterno {

	BigDecimal getBaseFCPInterno();

	void setBaseFCPInterno(BigDecimal baseFCPInterno);

	BigDecimal getAliquotaFCPInterno();

	void setAliquotaFCPInterno(BigDecimal aliquotaFCPInterno);

	BigDecimal getValorFCPInterno();

	void setValorFCPInterno(BigDecimal valorFCPInterno);
}
