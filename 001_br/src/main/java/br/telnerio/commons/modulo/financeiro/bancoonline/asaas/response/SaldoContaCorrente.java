/*
 * Holds an account balance as BigDecimal together with a mensagemUsuario text; balance is null,
 * not zero, until setBalance is called.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.response;

import java.math.BigDecimal;

public class SaldoContaCorrente {

	private BigDecimal balance;
	private String mensagemUsuario;

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}
}
