/*
 * Holds a product's Mercado Livre image as raw bytes together with a path string, linked by
 * idProduto.
 */
package br.telnerio.commons.domain.pojo;


public class ProdutoImagemMercadoLivre extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String caminhoImagem;
	private Long idProduto;
	private byte[] imagem;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object's image.
	 */
	public byte[] getImagem() {
		return imagem;
	}

	public void setImagem(byte[] imagem) {
		this.imagem = imagem;
	}
}
