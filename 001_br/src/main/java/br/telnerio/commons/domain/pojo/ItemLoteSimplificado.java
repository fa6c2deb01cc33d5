/*
 * Adds only its own id, an idLote reference and a BigDecimal quantidade to AbstractItemLote, and
 * all three stay null until set.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ItemLoteSimplificado extends AbstractItemLote {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idLote;
	/**
	 * No scale or sign is enforced on quantidade here.
	 */
	private BigDecimal quantidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
}
