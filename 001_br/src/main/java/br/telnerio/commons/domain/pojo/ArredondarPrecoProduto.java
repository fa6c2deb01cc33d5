/*
 * Holds one product's price rounding record: the product id, the previous price, a gross price and
 * the new price, plus a code and a description marked @BDTransient. It has no identifier of its
 * own, since the id overrides neither keep nor return a value.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class ArredondarPrecoProduto extends AbstractPojo {
	
	public static final long serialVersionUID = 1L;
	
	private Long idProduto;
	@BDTransient private String codigoProduto;
	@BDTransient private String descricaoProduto;
	
	private BigDecimal precoAnterior;
	private BigDecimal precoBruto;
	private BigDecimal novoPrecoProduto;
	
	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	public String getCodigoProduto() {
		return codigoProduto;
	}
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}
	public String getDescricaoProduto() {
		return descricaoProduto;
	}
	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}
	public BigDecimal getPrecoAnterior() {
		return precoAnterior;
	}
	public void setPrecoAnterior(BigDecimal precoAnterior) {
		this.precoAnterior = precoAnterior;
	}
	public BigDecimal getPrecoBruto() {
		return precoBruto;
	}
	public void setPrecoBruto(BigDecimal precoBruto) {
		this.precoBruto = precoBruto;
	}
	public BigDecimal getNovoPrecoProduto() {
		return novoPrecoProduto;
	}
	public void setNovoPrecoProduto(BigDecimal novoPrecoProduto) {
		this.novoPrecoProduto = novoPrecoProduto;
	}
	
	
	/**
	 * getId always returns null and setId discards its argument, so idProduto is the only
	 * identifier this record holds.
	 */
	@Override
	public Long getId() {
		return null;
	}
	@Override
	public void setId(Long id) {
	}

}
