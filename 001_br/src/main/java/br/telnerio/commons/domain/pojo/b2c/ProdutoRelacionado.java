/*
 * Links two Long keys, idProduto and idProdutoRelacionado, under its own id. All three start null,
 * and nothing here checks that they are set or that they differ.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProdutoRelacionado extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Nothing orders the pair, so a link stored as A,B is a different object state from B,A.
	 */
	private Long idProduto;
	private Long idProdutoRelacionado;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdProdutoRelacionado() {
		return idProdutoRelacionado;
	}

	public void setIdProdutoRelacionado(Long idProdutoRelacionado) {
		this.idProdutoRelacionado = idProdutoRelacionado;
	}
}
