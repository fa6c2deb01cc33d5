/*
 * Holds an idObservacao Long together with an Observacao object. The two are set through separate
 * setters, so nothing here keeps the id and the object in step.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class GrupoObservacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idObservacao;
	@BDTransient
	private Observacao observacao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdObservacao() {
		return idObservacao;
	}

	public void setIdObservacao(Long idObservacao) {
		this.idObservacao = idObservacao;
	}

	public Observacao getObservacao() {
		return observacao;
	}

	public void setObservacao(Observacao observacao) {
		this.observacao = observacao;
	}
}
