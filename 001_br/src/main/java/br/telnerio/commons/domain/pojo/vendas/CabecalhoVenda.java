/*
 * Entity carrying nothing but a Long id, read and written through the getId and setId it overrides
 * from AbstractPojo.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CabecalhoVenda extends AbstractPojo {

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
