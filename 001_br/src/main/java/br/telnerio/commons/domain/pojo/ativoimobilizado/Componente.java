/*
 * Holds one component record as plain fields: an id, a description, a StatusComponente status and
 * the id of a principal item, each stored and returned without checks.
 */
package br.telnerio.commons.domain.pojo.ativoimobilizado;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusComponente;

public class Componente extends AbstractAtivoImobilizado {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * A bare Long id rather than an object reference; nothing here checks that it points to an
	 * existing record, and it stays null until set.
	 */
	private Long idBemPrincipal;
	private String descricao;
	private StatusComponente statusComponente;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdBemPrincipal() {
		return idBemPrincipal;
	}

	public void setIdBemPrincipal(Long idBemPrincipal) {
		this.idBemPrincipal = idBemPrincipal;
	}

	public StatusComponente getStatusComponente() {
		return statusComponente;
	}

	public void setStatusComponente(StatusComponente statusComponente) {
		this.statusComponente = statusComponente;
	}
}
