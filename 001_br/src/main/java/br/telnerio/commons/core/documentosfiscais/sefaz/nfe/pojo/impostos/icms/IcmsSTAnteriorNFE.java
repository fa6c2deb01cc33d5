/*
 * Contract for ICMS groups that report tax already withheld by substitution earlier in the chain,
 * covering the retained base, rate and values, the FCP withheld before, and the effective ICMS
 * figures.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.icms;

import java.math.BigDecimal;

/**
 * ICMS group with the tax withheld by substitution earlier in the chain.
 */
public interface IcmsSTAnteriorNFE {

	BigDecimal getValorBaseStRetido();

	void setValorBaseStRetido(BigDecimal valorBaseStRetido);

	BigDecimal getAliquotaST();

	void setAliquotaST(BigDecimal aliquotaST);

	BigDecimal getValorIcmsSubstituto();

	void setValorIcmsSubstituto(BigDecimal valorIcmsSubstituto);

	BigDecimal getValorStRetido();

	void setValorStRetido(BigDecimal valorStRetido);

	BigDecimal getBaseFcpStAnterior();

	void setBaseFcpStAnterior(BigDecimal baseFcpStAnterior);

	BigDecimal getAliquotaFcpStAnterior();

	void setAliquotaFcpStAnterior(BigDecimal aliquotaFcpStAnterior);

	BigDecimal getValorFcpStAnterior();

	void setValorFcpStAnterior(BigDecimal valorFcpStAnterior);

	/**
	 * The four effective-ICMS values have getters only, so code that works through this interface
	 * can read them but not set them.
	 */
	BigDecimal getPercentualRedBaseIcmsEfetivo();

	BigDecimal getBaseIcmsEfetivo();

	BigDecimal getAliquotaIcmsEfetivo();

	BigDecimal getValorIcmsEfetivo();
}
