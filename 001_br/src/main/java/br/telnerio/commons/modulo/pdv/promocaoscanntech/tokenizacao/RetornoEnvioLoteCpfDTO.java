/*
 * Mutable holder for the result of sending a CPF batch: status text, error message and batch id,
 * each stored and returned exactly as set, with no checks and null until set.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao;

public class RetornoEnvioLoteCpfDTO {

	private String status;
	private String mensagemErro;
	private String idLote;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMensagemErro() {
		return mensagemErro;
	}

	public void setMensagemErro(String mensagemErro) {
		this.mensagemErro = mensagemErro;
	}

	public String getIdLote() {
		return idLote;
	}

	public void setIdLote(String idLote) {
		this.idLote = idLote;
	}
}
