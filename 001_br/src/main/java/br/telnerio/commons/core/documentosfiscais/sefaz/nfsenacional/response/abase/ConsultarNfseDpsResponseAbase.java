/*
 * Holds the parsed reply to an NFS-e query by DPS: environment type, processing status, access
 * key, the returned NFSe document and any errors, all bound through XStream aliases.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.NFSe;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfseDpsResponse")
public class ConsultarNfseDpsResponseAbase {
	
	@XStreamAlias("TipoAmbiente")
	private String tipoAmbiente;
	
	/**
	 * The StatusProcessamento element is stored in a field named situacao, so the Java name and
	 * the XML name differ here.
	 */
	@XStreamAlias("StatusProcessamento")
	private String situacao;
	
	@XStreamAlias("ChaveAcesso")
	private String chaveAcesso;
	
	@XStreamAlias("NFSe")
	private NFSe nfse;

	
	/**
	 * The Erros element wraps the repeated Erro items that ErrosAbase gathers.
	 */
	@XStreamAlias("Erros")
	private ErrosAbase erros;


	public String getTipoAmbiente() {
		return tipoAmbiente;
	}


	public void setTipoAmbiente(String tipoAmbiente) {
		this.tipoAmbiente = tipoAmbiente;
	}


	public String getSituacao() {
		return situacao;
	}


	public void setSituacao(String situacao) {
		this.situacao = situacao;
	}


	public String getChaveAcesso() {
		return chaveAcesso;
	}


	public void setChaveAcesso(String chaveAcesso) {
		this.chaveAcesso = chaveAcesso;
	}


	public NFSe getNfse() {
		return nfse;
	}


	public void setNfse(NFSe nfse) {
		this.nfse = nfse;
	}


	public ErrosAbase getErros() {
		return erros;
	}


	public void setErros(ErrosAbase erros) {
		this.erros = erros;
	}
}
