/*
 * Holds a file attached to a case: the case id, the raw bytes, the file name and the extension,
 * kept as separate fields.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CasoArquivo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idCaso;

	private byte[] arquivo;

	private String nome;

	private String extensao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdCaso() {
		return idCaso;
	}

	public void setIdCaso(Long idCaso) {
		this.idCaso = idCaso;
	}

	/**
	 * Returns the same array the setter received, not a copy, so changes made through either
	 * reference show in both.
	 */
	public byte[] getArquivo() {
		return arquivo;
	}

	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getExtensao() {
		return extensao;
	}

	public void setExtensao(String extensao) {
		this.extensao = extensao;
	}
}
