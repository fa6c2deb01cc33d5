/*
 * Holds the receiver's identity, contact details and address, which XStream maps to and from CT-e
 * XML using each field's alias as the element name. The getters implement EntidadeCTe, so shared
 * code can read this party the same way as any other entity, and the setters are plain. The class
 * has no alias of its own, so its element name comes from the alias on whatever field holds it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamFoneConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class RecebedorCTe implements EntidadeCTe {

	@XStreamAlias(value = "CNPJ")
	private String cnpj;

	@XStreamAlias(value = "CPF")
	private String cpf;

	@XStreamAlias(value = "IE")
	private String inscricaoEstadual;

	@XStreamAlias(value = "xNome")
	private String razaoSocial;

	/**
	 * The phone is read and written through XStreamFoneConverter instead of XStream's default
	 * string handling.
	 */
	@XStreamAlias(value = "fone")
	@XStreamConverter(value = XStreamFoneConverter.class)
	private String fone;

	/**
	 * The address is mapped under the enderReceb element here, while Tomador4CTe maps the same
	 * EnderecoCTe type under enderToma.
	 */
	@XStreamAlias(value = "enderReceb")
	private EnderecoCTe endereco;

	@XStreamAlias(value = "email")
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
