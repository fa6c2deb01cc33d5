/*
 * Maps a gImobilizacao element: nItem as an attribute, vIBS and vCBS amounts, and a nested
 * gControleEstoque group of type GControleEstoqueImobilizNFE. The accessors only store and return
 * values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

@XStreamAlias("gImobilizacao")
public class GImobilizacaoNFE {

	@XStreamAlias("nItem")
	@XStreamAsAttribute
	private Integer nItem;

	@XStreamAlias("vIBS")
	private BigDecimal valorIbs;

	@XStreamAlias("vCBS")
	private BigDecimal valorCbs;

	/**
	 * When reading, XStream builds this child from the declared field type unless the XML names
	 * another class. So the type here decides how gControleEstoque is parsed.
	 */
	@XStreamAlias("gControleEstoque")
	private GControleEstoqueImobilizNFE gControleEstoque;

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

	public GControleEstoqueImobilizNFE getGControleEstoque() {
		return gControleEstoque;
	}

	public void setGControleEstoque(GControleEstoqueImobilizNFE gControleEstoque) {
		this.gControleEstoque = gControleEstoque;
	}
	
}
