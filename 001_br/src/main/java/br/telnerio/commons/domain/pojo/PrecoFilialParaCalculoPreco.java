/*
 * Carries one branch's price for a product together with four percentages: markup, profit margin,
 * markdown and gross profit. The constructor fills all eight fields in one step, and there is no
 * no-argument constructor, so every instance is built with all eight values, any of which may be
 * null.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PrecoFilialParaCalculoPreco extends AbstractPojoSimplificado {
	private Long id;
	private Long idProduto;
	private BigDecimal preco;
	private Long idFilial;
	
	/**
	 * The four percentages are stored exactly as passed; nothing here scales, rounds or checks
	 * their range.
	 */
	private BigDecimal percentualMarkup;
	private BigDecimal percentualLucroMargem;
	private BigDecimal percentualMarkdown;
	private BigDecimal percentualLucroBruto;
	
	/**
	 * Argument order matters: id, product, price and branch come first, then the percentages in
	 * markup, margin, markdown, gross-profit order; swapping two BigDecimal arguments still
	 * compiles.
	 */
	public PrecoFilialParaCalculoPreco(Long id, Long idProduto,	BigDecimal preco, Long idFilial, 
			BigDecimal percentualMarkup, BigDecimal percentualLucroMargem,	BigDecimal percentualMarkdown, BigDecimal percentualLucroBruto) {
		super();
		this.id = id;
		this.idProduto = idProduto;
		this.preco = preco;
		this.idFilial = idFilial;
		this.percentualMarkup = percentualMarkup;
		this.percentualLucroMargem = percentualLucroMargem;
		this.percentualMarkdown = percentualMarkdown;
		this.percentualLucroBruto = percentualLucroBruto;
	}
	
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdProduto() {
		return idProduto;
	}
	
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	
	public BigDecimal getPreco() {
		return preco;
	}
	
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
	
	public Long getIdFilial() {
		return idFilial;
	}
	
	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public BigDecimal getPercentualMarkup() {
		return percentualMarkup;
	}

	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	public BigDecimal getPercentualLucroMargem() {
		return percentualLucroMargem;
	}

	public void setPercentualLucroMargem(BigDecimal percentualLucroMargem) {
		this.percentualLucroMargem = percentualLucroMargem;
	}

	public BigDecimal getPercentualMarkdown() {
		return percentualMarkdown;
	}

	public void setPercentualMarkdown(BigDecimal percentualMarkdown) {
		this.percentualMarkdown = percentualMarkdown;
	}

	/**
	 * percentualLucroBruto has a getter but no setter, so after construction it can only be read.
	 */
	public BigDecimal getPercentualLucroBruto() {
		return percentualLucroBruto;
	}
	
	
}
