/*
 * Holds only a Long id, null until setId; both accessors implement those of AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.pafecf;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class Contrato extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;


	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

}
