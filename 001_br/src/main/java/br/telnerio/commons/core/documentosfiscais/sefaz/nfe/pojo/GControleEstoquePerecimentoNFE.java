/*
 * Holds a nested stock-control group for XStream: a quantity and its unit as qPerecimento and
 * uPerecimento, and IBS and CBS reversal amounts written as vIBS and vCBS. The accessors only
 * store and return values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

@XStreamAlias("gControleEstoque")
public class GControleEstoquePerecimentoNFE {

	@XStreamAlias("qPerecimento")
	private BigDecimal quantidade;

	/**
	 * The unit is free text, and nothing here checks that it fits the quantity.
	 */
	@XStreamAlias("uPerecimento")
	private String unidade;

	@XStreamAlias("vIBS")
	private BigDecimal valorEstornoIbs;

	@XStreamAlias("vCBS")
	private BigDecimal valorEstornoCbs;

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public BigDecimal getValorEstornoIbs() {
		return valorEstornoIbs;
	}

	public void setValorEstornoIbs(BigDecimal valorEstornoIbs) {
		this.valorEstornoIbs = valorEstornoIbs;
	}

	public BigDecimal getValorEstornoCbs() {
		return valorEstornoCbs;
	}

	public void setValorEstornoCbs(BigDecimal valorEstornoCbs) {
		this.valorEstornoCbs = valorEstornoCbs;
	}

}
