/*
 * Carries the sender party of a CT-e and maps it to the rem XML element through XStream
 * annotations. It exposes identity, contact and address data through the EntidadeCTe interface, so
 * code written against that interface can read it like other parties. XStream fills the fields
 * when reading, or setters fill them before writing; nothing here validates or cross-checks the
 * values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("rem")
public class RemetenteCTe implements EntidadeCTe {

	/**
	 * CNPJ and CPF are separate fields and nothing stops both from being set, in which case both
	 * elements are written.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("CPF")
	private String cpf;

	@XStreamAlias("IE")
	private String inscricaoEstadual;

	@XStreamAlias("xNome")
	private String razaoSocial;

	/**
	 * xFant maps to nome while xNome maps to razaoSocial, so the two names are easy to swap by
	 * mistake.
	 */
	@XStreamAlias("xFant")
	private String nome;

	@XStreamAlias("fone")
	private String fone;

	/**
	 * The address uses the sender-specific element name enderReme.
	 */
	@XStreamAlias("enderReme")
	private EnderecoCTe endereco;

	@XStreamAlias("email")
	private String email;

	@Override
	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	@Override
	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	@Override
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	@Override
	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	@Override
	public String getFone() {
		return fone;
	}

	public void setFone(String fone) {
		this.fone = fone;
	}

	@Override
	public EnderecoCTe getEndereco() {
		return endereco;
	}

	public void setEndereco(EnderecoCTe endereco) {
		this.endereco = endereco;
	}

	@Override
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
