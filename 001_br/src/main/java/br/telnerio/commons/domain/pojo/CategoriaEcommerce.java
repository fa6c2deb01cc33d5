/*
 * Links a product id to a shop group id and carries that group's name.
 */
package br.telnerio.commons.domain.pojo;


public class CategoriaEcommerce extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idGrupoShop;
	private Long idProduto;
	/**
	 * Typed as Object, so any value is accepted and callers must cast when reading it back.
	 */
	private Object nomeGrupoShop;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdGrupoShop() {
		return idGrupoShop;
	}

	public void setIdGrupoShop(Long idGrupoShop) {
		this.idGrupoShop = idGrupoShop;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Object getNomeGrupoShop() {
		return nomeGrupoShop;
	}

	public void setNomeGrupoShop(Object nomeGrupoShop) {
		this.nomeGrupoShop = nomeGrupoShop;
	}
}
