/*
 * A menu record: a Long id, a String code and a name.
 */
package br.telnerio.commons.domain.pojo.uniplusgo;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class Cardapio extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigo;

	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Overrides the base class's getCodigo, so code lookups through the base type return this
	 * String.
	 */
	@Override
	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
