/*
 * Holds one image as raw bytes with a name, a path string and a branch scope, and uses the id
 * accessors required by AbstractPojo.
 */
package br.telnerio.commons.domain.pojo;


public class ImagemPDV extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String caminhoOriginal;
	private Long idFilial;
	private byte[] imagem;
	private String nome;
	/**
	 * Primitive boolean, so it starts false and can never be null, unlike idFilial.
	 */
	private boolean utilizarTodasFiliais;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCaminhoOriginal() {
		return caminhoOriginal;
	}

	public void setCaminhoOriginal(String caminhoOriginal) {
		this.caminhoOriginal = caminhoOriginal;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	/**
	 * Returns the stored array itself, and setImagem keeps the caller's array, so later changes to
	 * that array show through here.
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

	public boolean isUtilizarTodasFiliais() {
		return utilizarTodasFiliais;
	}

	public void setUtilizarTodasFiliais(boolean utilizarTodasFiliais) {
		this.utilizarTodasFiliais = utilizarTodasFiliais;
	}
}
