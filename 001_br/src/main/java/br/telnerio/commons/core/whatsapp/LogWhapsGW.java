/*
 * Mutable holder for one message sent through the WhatsGW gateway: the sending and receiving
 * numbers, what was sent (text or a file with its type and name) and how the gateway answered. It
 * holds no logic; every field is set and read only through its accessors.
 */
package br.telnerio.commons.core.whatsapp;

/**
 * Registro (log) de uma mensagem enviada pelo WhatsGW: origem, destino, conteudo e o status HTTP devolvido.
 */
public class LogWhapsGW {

	private String telefone;
	private String contato;
	/**
	 * Kind of message kept as a plain string, not as an enum.
	 */
	private String tipoMensagem;
	private String mensagem;
	private String tipoArquivo;
	private String nomeArquivo;
	/**
	 * A primitive int, so a status that was never set reads as 0, not null.
	 */
	private int codigoStatus;
	/**
	 * The failure text and the success reply are two separate fields; nothing here sets either, so
	 * each stays null until a caller fills it.
	 */
	private String mensagemErro;
	private String retornoSucesso;

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getContato() {
		return contato;
	}

	public void setContato(String contato) {
		this.contato = contato;
	}

	public String getTipoMensagem() {
		return tipoMensagem;
	}

	public void setTipoMensagem(String tipoMensagem) {
		this.tipoMensagem = tipoMensagem;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getTipoArquivo() {
		return tipoArquivo;
	}

	public void setTipoArquivo(String tipoArquivo) {
		this.tipoArquivo = tipoArquivo;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public int getCodigoStatus() {
		return codigoStatus;
	}

	public void setCodigoStatus(int codigoStatus) {
		this.codigoStatus = codigoStatus;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

	public String getRetornoSucesso() {
		return retornoSucesso;
	}

	public void setRetornoSucesso(String retornoSucesso) {
		this.retornoSucesso = retornoSucesso;
	}
}
