/*
 * Holds a batch return message for one RPS: a code, a text and the RPS identification. That
 * identification uses this package's TcIdentificacaoRps, so its children carry tc: prefixes.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MensagemRetornoLote")
public class TcMensagemRetornoLote {
	/**
	 * XStream writes this as an element named IdentificacaoRps, the field name, because the field
	 * has no alias.
	 */
	private TcIdentificacaoRps IdentificacaoRps;
	private String Codigo;
	private String Mensagem;
	public TcIdentificacaoRps getIdentificacaoRps() {
		return IdentificacaoRps;
	}
	public void setIdentificacaoRps(TcIdentificacaoRps identificacaoRps) {
		IdentificacaoRps = identificacaoRps;
	}
	public String getCodigo() {
		return Codigo;
	}
	public void setCodigo(String codigo) {
		Codigo = codigo;
	}
	public String getMensagem() {
		return Mensagem;
	}
	public void setMensagem(String mensagem) {
		Mensagem = mensagem;
	}
	
}
