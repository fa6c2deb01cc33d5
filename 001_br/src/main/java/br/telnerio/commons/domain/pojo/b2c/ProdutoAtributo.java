/*
 * Carries two text values and three Long keys for one product attribute. Every field is nullable
 * and changes only through plain setters, and nothing here checks or derives a value.
 */
package br.telnerio.commons.domain.pojo.b2c;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class ProdutoAtributo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String atributo;
	private String descricao;
	private Long idAtributo;
	private Long idProduto;

	/**
	 * Overrides the id accessor inherited through AbstractPojo; the value stays null until a
	 * caller sets it.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAtributo() {
		return atributo;
	}

	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Long getIdAtributo() {
		return idAtributo;
	}

	public void setIdAtributo(Long idAtributo) {
		this.idAtributo = idAtributo;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
}
