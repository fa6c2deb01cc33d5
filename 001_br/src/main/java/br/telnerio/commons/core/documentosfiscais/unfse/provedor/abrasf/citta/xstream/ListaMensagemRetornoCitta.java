/*
 * XStream mapping for one return message from the NFS-e service, holding its code, message text
 * and correction as strings, each read from a child element named like the field.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.citta.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ListaMensagemRetorno")
public class ListaMensagemRetornoCitta {

	private String Codigo;
	private String Mensagem;
	private String Correcao;

	public String getCodigo() {
		return Codigo;
	}

	public void setCodigo(String codigo) {
		this.Codigo = codigo;
	}

	public String getMensagem() {
		return Mensagem;
	}

	public void setMensagem(String mensagem) {
		this.Mensagem = mensagem;
	}

	public String getCorrecao() {
		return Correcao;
	}

	public void setCorrecao(String correcao) {
		this.Correcao = correcao;
	}

}
