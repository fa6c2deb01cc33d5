/*
 * Image data with an id, file name, image string and image path, all plain strings with setters
 * and getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.imagemproduto;

public class RetornoImagemProdutoEcommerceClimba {

	private String nomeArquivo;
	private String id;
	private String imagem;
	/**
	 * Kept separate from imagem; the setters never derive one value from the other.
	 */
	private String caminhoImagem;

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImagem() {
		return imagem;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
	}

	public String getCaminhoImagem() {
		return caminhoImagem;
	}

	public void setCaminhoImagem(String caminhoImagem) {
		this.caminhoImagem = caminhoImagem;
	}
}
