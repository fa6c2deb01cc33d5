/*
 * Data holder for a signer entry: a record id, cpf, an idFilial reference, an identification text
 * and a name, all stored and returned exactly as set.
 */
package br.telnerio.commons.domain.pojo;


public class Signatario extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * As a String, cpf keeps leading zeros and any punctuation as given; nothing here checks or
	 * normalizes it.
	 */
	private String cpf;
	private Long idFilial;
	private String identificacaoSignatario;
	private String nome;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public String getIdentificacaoSignatario() {
		return identificacaoSignatario;
	}

	public void setIdentificacaoSignatario(String identificacaoSignatario) {
		this.identificacaoSignatario = identificacaoSignatario;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
