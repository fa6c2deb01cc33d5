/*
 * Holds one named image as raw bytes, linked to a price-panel record by idTabelaPrecoPainel.
 */
package br.telnerio.commons.domain.pojo;


public class TabelaPrecoPainelImagem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idTabelaPrecoPainel;
	private byte[] imagem;
	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdTabelaPrecoPainel() {
		return idTabelaPrecoPainel;
	}

	public void setIdTabelaPrecoPainel(Long idTabelaPrecoPainel) {
		this.idTabelaPrecoPainel = idTabelaPrecoPainel;
	}

	/**
	 * Returns the same array the setter received, with no copy, so writing into it changes this
	 * object's image.
	 */
	public byte[] getImagem() {
		return imagem;
	}

	public void setImagem(byte[] imagem) {
		this.imagem = imagem;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
