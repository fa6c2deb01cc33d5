/*
 * Holds one price-composition line of an invoice item: the owning item through idNotaFiscalItem, a
 * pauta id, a quantity and an adjusted sale price, plus the pauta name as a @BDTransient text
 * field.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class NotaFiscalItemComposicaoPreco extends AbstractPojo{

	/**
	 * Version fixed at 1; it matters only when instances go through Java serialization.
	 */
	public final static long serialVersionUID = 1;
	
	private Long id;
	
	private Long idNotaFiscalItem;
	
	private Long idPauta;
	
	private BigDecimal quantidade;
	
	private BigDecimal precoVendaAjustado;
	
	@BDTransient
	private String nomePauta;
	
	@Override
	public Long getId() {
		return id;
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

	public Long getIdPauta() {
		return idPauta;
	}

	public void setIdPauta(Long idPauta) {
		this.idPauta = idPauta;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPrecoVendaAjustado() {
		return precoVendaAjustado;
	}

	public void setPrecoVendaAjustado(BigDecimal precoVendaAjustado) {
		this.precoVendaAjustado = precoVendaAjustado;
	}

	public String getNomePauta() {
		return nomePauta;
	}

	public void setNomePauta(String nomePauta) {
		this.nomePauta = nomePauta;
	}
	
	
}
