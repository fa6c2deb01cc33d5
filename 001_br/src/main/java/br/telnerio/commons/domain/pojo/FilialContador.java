/*
 * Carries a contador's registration and contact data as nullable Strings plus an Endereco object;
 * each setter stores its argument as given, with no formatting or check of cnpj, cpf, crc, email,
 * fax or telefone.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

public class FilialContador extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * cnpj and cpf are independent fields; nothing here requires one, the other or both to be
	 * filled.
	 */
	private String cnpj;
	private String cpf;
	private String crc;
	private String email;
	@BDTransient
	private Endereco endereco;
	private String fax;
	private String nome;
	private String telefone;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getCrc() {
		return crc;
	}

	public void setCrc(String crc) {
		this.crc = crc;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Endereco getEndereco() {
		return endereco;
	}

	public void setEndereco(Endereco endereco) {
		this.endereco = endereco;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
}
