/*
 * One entry of the item list held by ListaEntidade. It keeps an entity's Long id next to its code
 * and name as plain strings, plus an idListaEntidade value.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ListaEntidadeItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoEntidade;
	private Long idEntidade;
	private Long idListaEntidade;
	/**
	 * Code and name sit beside idEntidade with no link between them here, so calling one setter
	 * does not update the other fields.
	 */
	private String nomeEntidade;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoEntidade() {
		return codigoEntidade;
	}

	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdListaEntidade() {
		return idListaEntidade;
	}

	public void setIdListaEntidade(Long idListaEntidade) {
		this.idListaEntidade = idListaEntidade;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}
}
