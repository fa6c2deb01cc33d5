/*
 * A product list with an id and a descricao, plus its item rows in a field marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import java.util.List;

public class ListaProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	@BDTransient
	private List<ListaProdutoItem> listaProdutoItems;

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

	public List<ListaProdutoItem> getListaProdutoItems() {
		return listaProdutoItems;
	}

	public void setListaProdutoItems(List<ListaProdutoItem> listaProdutoItems) {
		this.listaProdutoItems = listaProdutoItems;
	}
}
