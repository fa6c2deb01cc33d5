/*
 * Bundles a lot's id and code with the product and stock location it belongs to, for lot balance
 * checks. All four values go to the only constructor, and setters can replace them later.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

public class ValidacaoSaldoLote extends AbstractPojoSimplificado {

	private Long idLote;
	
	private Long idProduto;
	
	private Long idLocalEstoque;
	
	private String codigoLote;

	/**
	 * There is no no-argument constructor, so every instance must be built with all four values,
	 * any of which may still be null.
	 */
	public ValidacaoSaldoLote(Long idLote, Long idProduto, Long idLocalEstoque, String codigoLote) {
		this.idLote = idLote;
		this.idProduto = idProduto;
		this.idLocalEstoque = idLocalEstoque;
		this.codigoLote = codigoLote;
	}

	public Long getIdLote() {
		return idLote;
	}

	public void setIdLote(Long idLote) {
		this.idLote = idLote;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public String getCodigoLote() {
		return codigoLote;
	}

	public void setCodigoLote(String codigoLote) {
		this.codigoLote = codigoLote;
	}
	
}
