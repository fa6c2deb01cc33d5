/*
 * Serial number recorded for a checked document item, linked through idConferenciaDocumentoItem,
 * with its own id field behind the overridden AbstractPojo accessors.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ConferenciaDocumentoItemSerie extends AbstractPojo {
	
	private Long id;
	private Long idConferenciaDocumentoItem;
	private String numeroSerie;

	public ConferenciaDocumentoItemSerie() {
		
	}
	
	/**
	 * Sets only the serial number; the id and the item link stay null until their setters are
	 * called.
	 */
	public ConferenciaDocumentoItemSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdConferenciaDocumentoItem() {
		return idConferenciaDocumentoItem;
	}

	public void setIdConferenciaDocumentoItem(Long idConferenciaDocumentoItem) {
		this.idConferenciaDocumentoItem = idConferenciaDocumentoItem;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

}
