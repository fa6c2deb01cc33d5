/*
 * One entry of a product list. It keeps the product's id together with its own code and
 * description fields, which the setters change independently, so nothing here keeps the three
 * matched.
 */
package br.telnerio.commons.domain.pojo;


public class ListaProdutoItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	private String descricaoProduto;
	/**
	 * A boxed Long, so null is allowed here and does not trigger a default.
	 */
	private Long idProduto;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
}
