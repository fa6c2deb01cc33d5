/*
 * Holds a reason for ending a contract as an id and a description, with an empty constructor and
 * one that sets both fields in a single call.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class MotivoEncerramentoContrato extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;

	/**
	 * Needed because the two-argument constructor removes the implicit one.
	 */
	public MotivoEncerramentoContrato() {
	}

	public MotivoEncerramentoContrato(Long id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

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
