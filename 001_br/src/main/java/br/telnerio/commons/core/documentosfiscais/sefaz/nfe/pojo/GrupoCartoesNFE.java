/*
 * Holds card payment data for XStream: the integration type and card brand are enums converted by
 * XStreamEnumConverter, and the CNPJ, authorization code and receiving CNPJ are strings. nome
 * lives only in memory and never appears in the XML.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoIntegracaoNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * Classe responsável por agrupar os dados de cartão
 */
public class GrupoCartoesNFE {

	/**
	 * XStreamEnumConverter turns the enum into element text and back, so the text written for each
	 * constant is set by that converter, not here.
	 */
	@XStreamAlias("tpIntegra")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoIntegracaoNFE tipoIntegracao;
	
	/**
	 * Kept as plain text, and nothing here checks its digits or formatting.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;
	
	@XStreamAlias("tBand")
	@XStreamConverter(XStreamEnumConverter.class)
	private TipoBandeiraNFE bandeira;
	
	@XStreamAlias("cAut")
	private String autorizacao;
	
	@XStreamAlias("CNPJReceb")
	private String cnpjBeneficiarioPagamento;
	
	/**
	 * XStreamOmitField leaves nome out of both writing and reading, so XML never sets it and code
	 * must fill it.
	 */
	@XStreamOmitField
	private String nome;

	public TipoIntegracaoNFE getTipoIntegracao() {
		return tipoIntegracao;
	}

	public void setTipoIntegracao(TipoIntegracaoNFE tipoIntegracao) {
		this.tipoIntegracao = tipoIntegracao;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public TipoBandeiraNFE getBandeira() {
		return bandeira;
	}

	public void setBandeira(TipoBandeiraNFE bandeira) {
		this.bandeira = bandeira;
	}

	public String getAutorizacao() {
		return autorizacao;
	}

	public void setAutorizacao(String autorizacao) {
		this.autorizacao = autorizacao;
	}

	public String getCnpjBeneficiarioPagamento() {
		return cnpjBeneficiarioPagamento;
	}

	public void setCnpjBeneficiarioPagamento(String cnpjBeneficiarioPagamento) {
		this.cnpjBeneficiarioPagamento = cnpjBeneficiarioPagamento;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
	
}
