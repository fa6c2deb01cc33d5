/*
 * Holds only an id, read and written through overrides of the AbstractPojo accessors.
 */
package br.telnerio.commons.domain.pojo;


public class AdministradoraCartao extends AbstractPojo {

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
