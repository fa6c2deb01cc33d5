/*
 * Maps toma4, which gives the service taker in full: role, identity, trade name, phone, address
 * and email, each mapped to the element named by its alias. The getters that override EntidadeCTe
 * let shared code read this party the same way as RecebedorCTe. The role and trade name are extra
 * and can be reached only through this class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamFoneConverter;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias(value = "toma4")
public class Tomador4CTe implements EntidadeCTe {

	/**
	 * The role enum goes through XStreamEnumConverter, the same way as in Tomador3CTe.
	 */
	@XStreamAlias(value = "toma")
	@XStreamConverter(value = XStreamEnumConverter.class)
	private TomadorServico tomador;

	@XStreamAlias(value = "CNPJ")
	private String cnpj;

	@XStreamAlias(value = "CPF")
	private String cpf;

	@XStreamAlias(value = "IE")
	private String inscricaoEstadual;

	@XStreamAlias(value = "xNome")
	private String razaoSocial;

	/**
	 * The trade name from the xFant element is stored as nome, separately from razaoSocial, which
	 * holds xNome.
	 */
	@XStreamAlias(value = "xFant")
	private String nome;

	/**
	 * As in RecebedorCTe, the phone is read and written through XStreamFoneConverter.
	 */
	@XStreamAlias(value = "fone")
	@XStreamConverter(value = XStreamFoneConverter.class)
	private String fone;

	/**
	 * This is the same EnderecoCTe type the receiver uses, but it is mapped under the enderToma
	 * element.
	 */
	@XStreamAlias(value = "enderToma")
	private EnderecoCTe endereco;

	@XStreamAlias(value = "email")
	private String email;

	public TomadorServico getTomador() {
		return tomador;
	}

	public void setTomador(TomadorServico tomador) {
		this.tomador = tomador;
	}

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

	/**
	 * This getter is not declared in EntidadeCTe, so code that holds only the interface cannot see
	 * the trade name.
	 */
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
