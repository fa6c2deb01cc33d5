/*
 * Holds an id and one attribute string, each set and returned as given with no validation; a new
 * object has both null.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class AtributoShop extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String atributo;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}
}
