package br.telnerio.commons.domain.pojo;

/**
 * Adds only the product group id to the fields inherited from AbstractTributacaoEstado.
 */
public class GrupoProdutoTributacaoEstado extends AbstractTributacaoEstado {

	private Long idGrupoProduto;

	/**
	 * @return the idGrupoProduto
	 */
	public Long getIdGrupoProduto() {
		return idGrupoProduto;
	}

	/**
	 * @param idGrupoProduto
	 *            the idGrupoProduto to set
	 */
	public void setIdGrupoProduto(Long idGrupoProduto) {
		this.idGrupoProduto = idGrupoProduto;
	}

}
