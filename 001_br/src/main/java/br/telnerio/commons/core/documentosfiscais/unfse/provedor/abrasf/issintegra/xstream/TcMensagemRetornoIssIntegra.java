/*
 * Holds one returned message as three strings, code, text and suggested correction, read from a
 * MensagemRetorno element without conversion or validation.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Classe auxiliar para o processamento das mensagens de retorno recebidas do provedor IssIntegra.
*/
@XStreamAlias("MensagemRetorno")
public class TcMensagemRetornoIssIntegra {

	/**
	 * Lowercase field names mean XStream expects child elements named codigo, mensagem and
	 * correcao, unlike the capitalised names in the reply classes.
	 */
	private String codigo;
	private String mensagem;
	private String correcao;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(final String mensagem) {
		this.mensagem = mensagem;
	}

	public String getCorrecao() {
		return correcao;
	}

	public void setCorrecao(final String correcao) {
		this.correcao = correcao;
	}
}
