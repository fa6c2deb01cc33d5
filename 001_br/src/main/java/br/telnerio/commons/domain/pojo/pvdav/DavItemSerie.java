/*
 * Plain data holder that pairs its own id with idDavItem and supplies the id accessors that
 * AbstractDavItemSerie requires; neither field is checked, so both may be null.
 */
package br.telnerio.commons.domain.pojo.pvdav;

import br.telnerio.commons.domain.pojo.AbstractDavItemSerie;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class DavItemSerie extends AbstractDavItemSerie {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idDavItem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdDavItem() {
		return idDavItem;
	}

	public void setIdDavItem(Long idDavItem) {
		this.idDavItem = idDavItem;
	}
}
