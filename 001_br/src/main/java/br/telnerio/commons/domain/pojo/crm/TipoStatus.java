/*
 * Bean for a status type: an id, a description, a StatusCaso value and two boolean flags. The
 * flags default to false and the status reference to null, and no setter checks its argument.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TipoStatus extends AbstractPojo{

	/**
	 * Serialization version; altering it invalidates previously serialized instances.
	 */
	public static final long serialVersionUID = -8446379964764001795L;
	
	private Long id;	
	private String descricao;
	private StatusCaso status;	
	private boolean aberturaPadrao;
	private boolean enviarEmail;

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

	public StatusCaso getStatus() {
		return status;
	}

	public void setStatus(StatusCaso status) {
		this.status = status;
	}

	public boolean isAberturaPadrao() {
		return aberturaPadrao;
	}

	public void setAberturaPadrao(boolean aberturaPadrao) {
		this.aberturaPadrao = aberturaPadrao;
	}

	public boolean isEnviarEmail() {
		return enviarEmail;
	}

	public void setEnviarEmail(boolean enviarEmail) {
		this.enviarEmail = enviarEmail;
	}
}
