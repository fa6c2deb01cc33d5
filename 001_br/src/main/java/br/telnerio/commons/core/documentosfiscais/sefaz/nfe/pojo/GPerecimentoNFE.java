/*
 * Maps a gPerecimento element: nItem as an attribute, vIBS and vCBS amounts, and a nested
 * gControleEstoque group. The accessors store and return values without any checks.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

@XStreamAlias("gPerecimento")
public class GPerecimentoNFE {

	@XStreamAlias("nItem")
	@XStreamAsAttribute
	private Integer nItem;

	@XStreamAlias("vIBS")
	private BigDecimal valorIbs;

	@XStreamAlias("vCBS")
	private BigDecimal valorCbs;

	/**
	 * Typed GControleEstoquePerecimentoNFE, so this gControleEstoque child carries a quantity, a
	 * unit and reversal amounts, unlike the same-named child in other groups.
	 */
	@XStreamAlias("gControleEstoque")
	private GControleEstoquePerecimentoNFE gControleEstoque;

	public Integer getNItem() {
		return nItem;
	}

	public void setNItem(Integer nItem) {
		this.nItem = nItem;
	}

	public BigDecimal getValorIbs() {
		return valorIbs;
	}

	public void setValorIbs(BigDecimal valorIbs) {
		this.valorIbs = valorIbs;
	}

	public BigDecimal getValorCbs() {
		return valorCbs;
	}

	public void setValorCbs(BigDecimal valorCbs) {
		this.valorCbs = valorCbs;
	}

	public GControleEstoquePerecimentoNFE getGControleEstoque() {
		return gControleEstoque;
	}

	public void setGControleEstoque(GControleEstoquePerecimentoNFE gControleEstoque) {
		this.gControleEstoque = gControleEstoque;
	}
	
}
