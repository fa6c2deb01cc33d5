/*
 * Mutable bean that XStream fills from, or writes to, the carrier group of an NF-e XML. Each
 * @XStreamAlias sets the element name its field is bound to, so renaming a Java field leaves the
 * XML unchanged while changing an alias does not.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Carrier of the goods (transporta): document, name, state registration and address.
 */
public class TransportadoraNFE {

	/**
	 * CNPJ and CPF are two independent fields, and each stays null when its element is absent from
	 * the XML.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("CPF")
	private String cpf;

	@XStreamAlias("xNome")
	private String nome;

	@XStreamAlias("IE")
	private String inscricaoEstadual;

	@XStreamAlias("xEnder")
	private String endereco;

	@XStreamAlias("xMun")
	private String cidade;

	@XStreamAlias("UF")
	private String estado;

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

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
