/*
 * Promotional image holder with id, name and image string. The accessors store and return values
 * unchanged and do not validate the image content.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.imagempromocional;

public class ImagemPromocionalDTO {

	private String imagem;
	private Long id;
	private String nome;

	public String getImagem() {
		return imagem;
	}

	public void setImagem(String imagem) {
		this.imagem = imagem;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
