/*
 * Gives access to a document's withholding and contribution values (ISS, INSS, PIS and COFINS
 * retained, social contribution, income tax, funrural) and to its branch id. Some values only have
 * setters and others only getters, so a caller can do no more than the declared direction allows.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import java.math.BigDecimal;

public interface DocumentoTributavelnterface {

	void setFunrural(BigDecimal funrural);

	void setBaseIss(BigDecimal baseIss);

	void setIss(BigDecimal iss);

	void setRetencaoISS(BigDecimal retencaoISS);

	Long getIdFilial();

	void setContribuicaoSocial(BigDecimal contribuicaoSocial);

	void setBaseContribuicaoSocial(BigDecimal baseContribuicaoSocial);

	void setInss(BigDecimal inss);

	BigDecimal getPisRetido();

	BigDecimal getCofinsRetido();

	BigDecimal getContribuicaoSocial();

	void setBasePisRetido(BigDecimal basePisRetido);

	void setBaseCofinsRetido(BigDecimal baseCofinsRetido);

	void setPisRetido(BigDecimal pisRetido);

	void setCofinsRetido(BigDecimal cofinsRetido);

	BigDecimal getBaseInss();

	void setBaseInss(BigDecimal baseInss);

	BigDecimal getInss();

	/**
	 * @return the impostoRenda
	 */
	BigDecimal getImpostoRenda();

	/**
	 * @param impostoRenda
	 *            the impostoRenda to set
	 */
	void setImpostoRenda(BigDecimal impostoRenda);

	/**
	 * @return the baseImpostoRenda
	 */
	BigDecimal getBaseImpostoRenda();

	/**
	 * @param baseImpostoRenda
	 *            the baseImpostoRenda to set
	 */
	void setBaseImpostoRenda(BigDecimal baseImpostoRenda);

	/**
	 * Defaults to true for implementors that don't override it.
	 */
	default boolean isEmissaoPropria() {
		return true;
	}

}
