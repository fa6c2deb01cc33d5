/*
 * Holds a code and two decimal values that XStream maps to and from the cCredPresumido,
 * pCredPresumido and vCredPresumido elements; the accessors store and return the references as
 * given, with no checks, so unset fields stay null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class BeneficioFiscalCreditoPresumidoNFE {
	
	/**
	 * The XML element name comes from the alias, so renaming the Java field does not change the
	 * mapped element.
	 */
	@XStreamAlias("cCredPresumido")
	private String codigoBeneficioCreditoPresumido;
	
	/**
	 * Kept as BigDecimal so the value read from XML keeps its decimal digits without binary
	 * rounding.
	 */
	@XStreamAlias("pCredPresumido")
	private BigDecimal aliquotaCreditoPresumido;
	
	@XStreamAlias("vCredPresumido")
	private BigDecimal valorCreditoPresumido;

	/**
	 * @return the codigoBeneficioCreditoPresumido
	 */
	public String getCodigoBeneficioCreditoPresumido() {
		return codigoBeneficioCreditoPresumido;
	}

	/**
	 * @param codigoBeneficioCreditoPresumido the codigoBeneficioCreditoPresumido to set
	 */
	public void setCodigoBeneficioCreditoPresumido(String codigoBeneficioCreditoPresumido) {
		this.codigoBeneficioCreditoPresumido = codigoBeneficioCreditoPresumido;
	}

	/**
	 * @return the aliquotaCreditoPresumido
	 */
	public BigDecimal getAliquotaCreditoPresumido() {
		return aliquotaCreditoPresumido;
	}

	/**
	 * @param aliquotaCreditoPresumido the aliquotaCreditoPresumido to set
	 */
	public void setAliquotaCreditoPresumido(BigDecimal aliquotaCreditoPresumido) {
		this.aliquotaCreditoPresumido = aliquotaCreditoPresumido;
	}

	/**
	 * @return the valorCreditoPresumido
	 */
	public BigDecimal getValorCreditoPresumido() {
		return valorCreditoPresumido;
	}

	/**
	 * @param valorCreditoPresumido the valorCreditoPresumido to set
	 */
	public void setValorCreditoPresumido(BigDecimal valorCreditoPresumido) {
		this.valorCreditoPresumido = valorCreditoPresumido;
	}
}
