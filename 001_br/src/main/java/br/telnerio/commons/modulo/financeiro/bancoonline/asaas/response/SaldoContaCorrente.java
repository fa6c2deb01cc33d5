package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response;

public class SaldoContaCorrente {

	private String balance;
	private String mensagemUsuario;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}
}
