/*
 * Pairs a Long id with a descricao string; getId and setId override the id accessors inherited
 * from AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;


public class Moeda extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	public Moeda() {
	}

	/**
	 * The primitive long is boxed into the field, so unlike the no-arg constructor this one never
	 * leaves id null.
	 */
	public Moeda(long id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
