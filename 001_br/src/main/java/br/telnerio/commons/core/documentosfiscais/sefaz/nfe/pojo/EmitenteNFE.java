/*
 * Holds the issuer block of an NF-e document for XStream. Each field maps to its XML tag through
 * @XStreamAlias, and identifiers and the regime code pass through dedicated converters. The
 * address is nested as its own enderEmit element. Most setters store their argument unchanged, but
 * the setters for IEST, IM and CNAE first pass the value through Util.getValorTag. XStream reads
 * and writes the fields directly, so those setter steps affect only values assigned from code.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamCNPJConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamIEConverter;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.nfe.CodigoRegimeTributarioNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class EmitenteNFE{
	
	/**
	 * CNPJ and CPF are separate tags, each with its own converter, and the class does not enforce
	 * that only one of them is filled.
	 */
	@XStreamAlias("CNPJ")
	@XStreamConverter(XStreamCNPJConverter.class)
	private String cnpj;
	
	@XStreamAlias("CPF")
	@XStreamConverter(XStreamApenasNumeroConverter.class)
	private String cpf;
	
	@XStreamAlias("xNome")
	private String razaoSocial;
	
	@XStreamAlias("xFant")
	private String nomeFantasia;
	
	@XStreamAlias("enderEmit")
	private EnderecoNFE endereco;
	
	/**
	 * The state registration uses its own IE converter, while IEST, IM and CNAE share
	 * XStreamApenasNumeroConverter.
	 */
	@XStreamAlias("IE")
	@XStreamConverter(XStreamIEConverter.class)	
	private String inscricaoEstadual;

	@XStreamAlias("IEST")
	@XStreamConverter(XStreamApenasNumeroConverter.class)	
	private String inscricaoEstadualST;
	
	@XStreamAlias("IM")
	@XStreamConverter(XStreamApenasNumeroConverter.class)	
	private String inscricaoMunicipal;

	@XStreamAlias("CNAE")
	@XStreamConverter(XStreamApenasNumeroConverter.class)	
	private String cnae;
	
	/**
	 * The tax regime is an enum, so XStreamEnumConverter turns it to and from the CRT text.
	 */
	@XStreamAlias("CRT")
	@XStreamConverter(XStreamEnumConverter.class)
	private CodigoRegimeTributarioNFE codigoRegimeTributario;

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

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public EnderecoNFE getEndereco() {
		return endereco;
	}

	public void setEndereco(EnderecoNFE endereco) {
		this.endereco = endereco;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getInscricaoEstadualST() {
		return inscricaoEstadualST;
	}

	public void setInscricaoEstadualST(String inscricaoEstadualST) {
		// Unlike setInscricaoEstadual, this setter does not store the raw argument; it stores the
		// result of Util.getValorTag.
		this.inscricaoEstadualST = Util.getValorTag(inscricaoEstadualST);
	}

	public String getInscricaoMunicipal() {
		return inscricaoMunicipal;
	}

	public void setInscricaoMunicipal(String inscricaoMunicipal) {
		this.inscricaoMunicipal = Util.getValorTag(inscricaoMunicipal);
	}

	public String getCnae() {
		return cnae;
	}

	public void setCnae(String cnae) {
		this.cnae = Util.getValorTag(cnae);
	}

	public CodigoRegimeTributarioNFE getCodigoRegimeTributario() {
		return codigoRegimeTributario;
	}

	public void setCodigoRegimeTributario(CodigoRegimeTributarioNFE codigoRegimeTributario) {
		this.codigoRegimeTributario = codigoRegimeTributario;
	}
	
}
