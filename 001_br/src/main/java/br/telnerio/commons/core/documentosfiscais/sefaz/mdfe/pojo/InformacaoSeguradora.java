/*
 * Maps an insurer's name (xSeg) and CNPJ from XML through XStream aliases, with getters and
 * setters for use from code.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamApenasNumeroConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

public class InformacaoSeguradora {
	
	@XStreamAlias("xSeg")
	private String nome;
	
	@XStreamAlias("CNPJ")
	@XStreamConverter(value=XStreamApenasNumeroConverter.class)
	private String cnpj;

	 
	public String getNome() {
		return nome;
	}

	 
	/**
	 * The setter name differs from getNome; XStream writes the field directly, so deserialization
	 * does not depend on it.
	 */
	public void setNomeSeguradora(String valor) {
		this.nome = valor;
	}

	 
	public String getCnpj() {
		return cnpj;
	}

	 
	public void setCnpj(String valor) {
		this.cnpj = valor;
	}
	
	 
	
}
