/*
 * Adds a nullable Long idDavItem to the serial-number base, so subclasses carry both values;
 * nothing checks one against the other.
 */
package br.telnerio.commons.domain.pojo;


public abstract class AbstractFaturamentoItemSerie extends AbstractDavItemSerie {

	public static final long serialVersionUID = 1L;

	private Long idDavItem;

	public Long getIdDavItem() {
		return idDavItem;
	}

	public void setIdDavItem(Long idDavItem) {
		this.idDavItem = idDavItem;
	}

}
