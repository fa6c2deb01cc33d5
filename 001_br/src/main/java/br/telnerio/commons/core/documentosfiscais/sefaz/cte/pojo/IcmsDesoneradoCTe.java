package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import java.math.BigDecimal;

/**
 * ICMS group of a CT-e that carries the relieved (desonerado) value and the benefit code.
 */
public interface IcmsDesoneradoCTe {

	BigDecimal getIcmsDesonerado();

	void setIcmsDesonerado(BigDecimal icmsDesonerado);

	String getCodigoBeneficio();

	void setCodigoBeneficio(String codigoBeneficio);
}
