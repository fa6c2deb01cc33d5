/*
 * Holds a record type's code and description next to its id.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TipoRegistro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Declared as Object while descricao is a String, so callers must cast what getCodigo returns.
	 */
	private Object codigo;
	private String descricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Object getCodigo() {
		return codigo;
	}

	public void setCodigo(Object codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
