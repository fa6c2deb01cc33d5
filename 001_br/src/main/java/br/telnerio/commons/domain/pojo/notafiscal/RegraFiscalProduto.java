/*
 * Ties a product to a fiscal rule through idRegraFiscal, keeping idProduto together with the
 * codigoProduto and nomeProduto strings. The setters do not cross-check these fields, so the
 * strings may disagree with the record that idProduto names, and each field stays null until set.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class RegraFiscalProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	private Long idProduto;
	private Long idRegraFiscal;
	private String nomeProduto;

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

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdRegraFiscal() {
		return idRegraFiscal;
	}

	public void setIdRegraFiscal(Long idRegraFiscal) {
		this.idRegraFiscal = idRegraFiscal;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
}
