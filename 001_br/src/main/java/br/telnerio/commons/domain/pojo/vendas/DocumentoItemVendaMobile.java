/*
 * Holds one item of a sale document in flat form: product and unit as strings, quantity, gross and
 * net values, total discount and surcharge, a decimal-places count and a cancel marker. It only
 * carries these values and does no computation; nothing here derives valorLiquido from the other
 * amounts.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;

public class DocumentoItemVendaMobile extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal acrescimoTotal;
	/**
	 * Typed as Object, so it accepts any value and readers have to check its runtime type before
	 * they use it.
	 */
	private Object cancelado;
	/**
	 * A primitive int, so it defaults to 0 and an unset value cannot be told apart from zero.
	 */
	private int casasDecimais;
	private BigDecimal descontoTotal;
	private String produto;
	private BigDecimal quantidade;
	private String unidadeMedida;
	/**
	 * Like the other BigDecimal fields here it defaults to null, so arithmetic on an unset amount
	 * throws NullPointerException.
	 */
	private BigDecimal valorBruto;
	private BigDecimal valorLiquido;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getAcrescimoTotal() {
		return acrescimoTotal;
	}

	public void setAcrescimoTotal(BigDecimal acrescimoTotal) {
		this.acrescimoTotal = acrescimoTotal;
	}

	public Object getCancelado() {
		return cancelado;
	}

	public void setCancelado(Object cancelado) {
		this.cancelado = cancelado;
	}

	public int getCasasDecimais() {
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public BigDecimal getDescontoTotal() {
		return descontoTotal;
	}

	public void setDescontoTotal(BigDecimal descontoTotal) {
		this.descontoTotal = descontoTotal;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}
}
