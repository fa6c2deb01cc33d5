/*
 * Pairs an idTag with an idProduto under its own id. An instance is either built empty and filled
 * through setters, or filled through the two-argument constructor.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProdutoTag extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;
	private Long idTag;
	private Long idProduto;

	public ProdutoTag() {
	}

	/**
	 * Sets only the two keys and leaves id null until setId is called.
	 */
	public ProdutoTag(Long idTag, Long idProduto) {
		this.idTag = idTag;
		this.idProduto = idProduto;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdTag() {
		return idTag;
	}

	public void setIdTag(Long idTag) {
		this.idTag = idTag;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

}
