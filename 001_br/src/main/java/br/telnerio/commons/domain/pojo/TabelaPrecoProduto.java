/*
 * Data holder for a product row within a price table: idProduto plus text fields for its codigo,
 * EAN and two names, each stored and returned as given.
 */
package br.telnerio.commons.domain.pojo;


public class TabelaPrecoProduto extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	/**
	 * A String, so a barcode's leading zeros survive; nothing here checks its length or check
	 * digit.
	 */
	private String eanProduto;
	private Long idProduto;
	private String nomeProduto;
	/**
	 * Kept apart from nomeProduto; neither getter falls back to the other, so an unset one stays
	 * null.
	 */
	private String nomeProdutoPdv;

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

	public String getEanProduto() {
		return eanProduto;
	}

	public void setEanProduto(String eanProduto) {
		this.eanProduto = eanProduto;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getNomeProdutoPdv() {
		return nomeProdutoPdv;
	}

	public void setNomeProdutoPdv(String nomeProdutoPdv) {
		this.nomeProdutoPdv = nomeProdutoPdv;
	}
}
