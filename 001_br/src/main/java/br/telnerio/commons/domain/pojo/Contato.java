/*
 * Contact record for a person: name, phone, mobile, fax, email, birth date, a single CNPJ/CPF
 * string and a TipoPessoa. Values pass through the accessors untouched.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import java.time.LocalDate;

public class Contato extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String celular;
	/**
	 * One string serves both document kinds; nothing here checks its form against tipoPessoa.
	 */
	private String cnpjCpf;
	/**
	 * LocalDate, so only the day is kept, not a time.
	 */
	private LocalDate dataNascimento;
	private String email;
	private String fax;
	private String nome;
	private String telefone;
	private TipoPessoa tipoPessoa;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCelular() {
		return celular;
	}

	public void setCelular(String celular) {
		this.celular = celular;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public LocalDate getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(LocalDate dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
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

	public TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	/**
	 * The fax accessors sit after the others but behave like them, backed by the field declared
	 * beside email.
	 */
	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}
}
