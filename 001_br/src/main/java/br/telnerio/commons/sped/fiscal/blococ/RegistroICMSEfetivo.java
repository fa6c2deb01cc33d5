/*
 * Abstract holder for a product code and three ICMS amounts: value, rate and base. It extends no
 * record class and has no layout method, so it only carries values. Each field stays null until
 * set, and RegistroICMSEfetivoEntrada extends it without adding anything.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import java.math.BigDecimal;

public abstract class RegistroICMSEfetivo {

	private String codigoProduto;
	private BigDecimal valor;
	private BigDecimal aliquota;
	private BigDecimal base;

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getBase() {
		return base;
	}

	public void setBase(BigDecimal base) {
		this.base = base;
	}
}
