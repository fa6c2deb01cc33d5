/*
 * Holds one commission band of a sales target item: an attainment range and the commission
 * percentage tied to it, linked to its item through idMetaVendasItem.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class MetaVendasItemFaixa extends AbstractPojo{
	
	public static final long serialVersionUID = -4846129783548316027L;
	
	private Long id;
	private Long idMetaVendasItem;
	/**
	 * Start and end of the attainment range; nothing in this class checks that the start lies
	 * below the end, or that either is set.
	 */
	private BigDecimal percAtingInicial;
	private BigDecimal percAtingFinal;
	private BigDecimal percComissao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdMetaVendasItem() {
		return idMetaVendasItem;
	}

	public void setIdMetaVendasItem(Long idMetaVendasItem) {
		this.idMetaVendasItem = idMetaVendasItem;
	}

	public BigDecimal getPercAtingInicial() {
		return percAtingInicial;
	}

	public BigDecimal getPercAtingFinal() {
		return percAtingFinal;
	}

	public BigDecimal getPercComissao() {
		return percComissao;
	}

	public void setPercAtingInicial(BigDecimal percAtingInicial) {
		this.percAtingInicial = percAtingInicial;
	}

	public void setPercAtingFinal(BigDecimal percAtingFinal) {
		this.percAtingFinal = percAtingFinal;
	}

	public void setPercComissao(BigDecimal percComissao) {
		this.percComissao = percComissao;
	}
}
