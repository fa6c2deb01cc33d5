/*
 * Records the quantity of one variacao number for a nota fiscal item, linked to the item by
 * idNotaFiscalItem.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;

public class NotaFiscalVariacao extends AbstractPojo {

	public static final long serialVersionUID = -344716584684161874L;
	
	private Long id;

	private Long idNotaFiscalItem;
	private Integer variacao;
	private BigDecimal quantidade;
	
	/**
	 * Leaves every field null, including the id.
	 */
	public NotaFiscalVariacao() {
		
	}
	
	/**
	 * Sets only the id; idNotaFiscalItem, variacao and quantidade stay null until their setters
	 * run.
	 */
	public NotaFiscalVariacao(Long id) {
		super();
		this.id = id;
	}

	@Override
	public Long getId() {
		return this.id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscalItem() {
		return idNotaFiscalItem;
	}

	public void setIdNotaFiscalItem(Long idNotaFiscalItem) {
		this.idNotaFiscalItem = idNotaFiscalItem;
	}

	public Integer getVariacao() {
		return variacao;
	}

	public void setVariacao(Integer variacao) {
		this.variacao = variacao;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

}
