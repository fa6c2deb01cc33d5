/*
 * Groups the references for a note under the Links element: the RPS identification, the NFS-e
 * identification and two URL strings. Both identification types come from the abrasf mapping
 * packages rather than this one.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcIdentificacaoNfse2;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Links")
public class TcLinks {
	/**
	 * Fully qualified because this package has its own TcIdentificacaoRps, which a simple name
	 * would resolve to. The getter and setter below use the same qualified name, so all three must
	 * change together.
	 */
	private br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps IdentificacaoRps;
	private TcIdentificacaoNfse2 IdentificacaoNfse;
	private String UrlVisualizacaoNfse;
	private String UrlVerificaAutenticidade;
	
	public br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps getIdentificacaoRps() {
		return IdentificacaoRps;
	}
	public void setIdentificacaoRps(br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.TcIdentificacaoRps identificacaoRps) {
		IdentificacaoRps = identificacaoRps;
	}
	public TcIdentificacaoNfse2 getIdentificacaoNfse() {
		return IdentificacaoNfse;
	}
	public void setIdentificacaoNfse(TcIdentificacaoNfse2 identificacaoNfse) {
		IdentificacaoNfse = identificacaoNfse;
	}
	public String getUrlVisualizacaoNfse() {
		return UrlVisualizacaoNfse;
	}
	public void setUrlVisualizacaoNfse(String urlVisualizacaoNfse) {
		UrlVisualizacaoNfse = urlVisualizacaoNfse;
	}
	public String getUrlVerificaAutenticidade() {
		return UrlVerificaAutenticidade;
	}
	public void setUrlVerificaAutenticidade(String urlVerificaAutenticidade) {
		UrlVerificaAutenticidade = urlVerificaAutenticidade;
	}
}
