/*
 * Result of one NFS-e in a batch response, with its access key, RPS and NFS-e numbers, status,
 * message, link, verification code and authorized XML. It also carries ISS XML data and an IBS/CBS
 * return object. Most fields are filled through chained com methods starting from
 * novaNFSeRetorno(). The last two use void setters, so they cannot be chained and must be set in
 * separate statements. No field is checked or given a default, so any getter may return null.
 */
package br.telnerio.commons.core.documentosfiscais.unfse;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSeRetornoIbsCbs;
import br.telnerio.commons.core.documentosfiscais.unfse.enums.StatusNfse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.DadosISSXml;

public class NFSeRetornoLote {
	private String chave;
	
	private String numeroRps;
	private String numeroNfse;
	private StatusNfse status;
	private String mensagem;
	
	private String linkNfse;
	private String codigoVerificacao;
	
	private String xmlAutorizado;

	private DadosISSXml dadosISSXml;
	/**
	 * Unlike the other fields, this one has package access, so classes in the same package can
	 * read or assign it directly without going through the setter.
	 */
	NFSeRetornoIbsCbs retornoIbsCbs;

	
	/**
	 * Returns a new empty result, with every field null until it is set.
	 */
	public static NFSeRetornoLote novaNFSeRetorno(){
		return new NFSeRetornoLote();
	}

	public String getChave() {
		return chave;
	}
	
	public NFSeRetornoLote comChave(String chave){
		this.chave = chave;
		return this;
	}
	
	public StatusNfse getStatus() {
		return status;
	}
	
	public NFSeRetornoLote comStatus(StatusNfse status){
		this.status = status;
		return this;
	}
	
	public String getMensagem() {
		return mensagem;
	}
	
	public NFSeRetornoLote comMensagem(String mensagem){
		this.mensagem = mensagem;
		return this;
	}
	
	public String getLinkNfse() {
		return linkNfse;
	}
	
	public NFSeRetornoLote comLinkNfse(String linkNfse){
		this.linkNfse = linkNfse;
		return this;
	}

	public String getNumeroNfse() {
		return numeroNfse;
	}
	
	public NFSeRetornoLote comNumeroNfse(String numeroNfse){
		this.numeroNfse = numeroNfse;
		return this;
	}
	
	//TODO possivel remocao
	public String getNumeroRps() {
		return numeroRps;
	}
	//TODO possivel remocao
	public NFSeRetornoLote comNumeroRps(String numeroRps){
		this.numeroRps = numeroRps;
		return this;
	}

	public String getCodigoVerificacao() {
		return codigoVerificacao;
	}
	
	public NFSeRetornoLote comCodigoVerificacao(String codigoVerificacao){
		this.codigoVerificacao = codigoVerificacao;
		return this;
	}

	public String getXmlAutorizado() {
		return xmlAutorizado;
	}
	
	public NFSeRetornoLote comXmlAutorizado(String xmlAutorizado){
		this.xmlAutorizado = xmlAutorizado;
		return this;
	}

	public DadosISSXml getDadosISSXml() {
		return dadosISSXml;
	}

	public void setDadosISSXml(DadosISSXml dadosISSXml) {
		this.dadosISSXml = dadosISSXml;
	}

	public NFSeRetornoIbsCbs getRetornoIbsCbs() {
		return retornoIbsCbs;
	}

	public void setRetornoIbsCbs(NFSeRetornoIbsCbs retornoIbsCbs) {
		this.retornoIbsCbs = retornoIbsCbs;
	}
}
