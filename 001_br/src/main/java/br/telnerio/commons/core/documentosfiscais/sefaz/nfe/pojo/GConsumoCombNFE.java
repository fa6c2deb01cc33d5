/*
 * Maps a gConsumoComb group: the item number as an nItem attribute, the IBS and CBS amounts, and a
 * nested gControleEstoque block.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.math.BigDecimal;

@XStreamAlias("gConsumoComb")
public class GConsumoCombNFE {
	
	@XStreamAlias("nItem")
	@XStreamAsAttribute
	private Integer nItem;
	@XStreamAlias("vIBS")
	private BigDecimal valorIbs;
	@XStreamAlias("vCBS")
	private BigDecimal valorCbs;
	@XStreamAlias("gControleEstoque")
	private GControleEstoqueCredCombNFE gControleEstoque;
	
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

	public GControleEstoqueCredCombNFE getGControleEstoque() {
		return gControleEstoque;
	}

	/**
	 * The nested stock control block is stored as given, and a null leaves the gControleEstoque
	 * element out of the output.
	 */
	public void setGControleEstoque(GControleEstoqueCredCombNFE gControleEstoque) {
		this.gControleEstoque = gControleEstoque;
	}

}
