/*
 * Holds a CT-e shipper party for XStream XML mapping and exposes it through the EntidadeCTe
 * getters. The fields map to their aliased elements, the address nests under enderExped, and the
 * phone passes through XStreamFoneConverter. The setters only store values.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamFoneConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class ExpedidorCTe implements EntidadeCTe {	

	/**
	 * CNPJ and CPF are independent fields. Nothing here stops both from being set or both from
	 * being left null.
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
	 * Stored as given. Any reshaping of the phone for the XML happens in XStreamFoneConverter, not
	 * in the setter.
	 */
	@XStreamAlias("fone")
	@XStreamConverter(XStreamFoneConverter.class)
	private String fone;
		
	@XStreamAlias("enderExped")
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
