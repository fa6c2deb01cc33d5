/*
 * Named list of entities: a description plus the ListaEntidadeItem entries it groups.
 */
package br.telnerio.commons.domain.pojo.entidade;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.util.List;

public class ListaEntidade extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * The only BDTransient field here. The setter stores and the getter returns the caller's own
	 * list reference, and the field stays null until set, so callers must handle null before
	 * iterating.
	 */
	@BDTransient
	private List<ListaEntidadeItem> listaEntidadeItem;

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

	public List<ListaEntidadeItem> getListaEntidadeItem() {
		return listaEntidadeItem;
	}

	public void setListaEntidadeItem(List<ListaEntidadeItem> listaEntidadeItem) {
		this.listaEntidadeItem = listaEntidadeItem;
	}
}
