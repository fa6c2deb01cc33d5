/*
 * Account balance result holding the available balance, the limit and the blocked amount as
 * BigDecimal values.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import java.math.BigDecimal;

public class BancoOnlineRetornoSaldo {

	private BigDecimal saldo;
	private BigDecimal saldoLimite;
	private BigDecimal saldoBloqueado;

	/**
	 * The three constructors fill nothing, only the balance, or all three values; any field not
	 * passed stays null.
	 */
	public BancoOnlineRetornoSaldo() {
	}

	public BancoOnlineRetornoSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BancoOnlineRetornoSaldo(BigDecimal saldo, BigDecimal saldoLimite, BigDecimal saldoBloqueado) {
		this.saldo = saldo;
		this.saldoLimite = saldoLimite;
		this.saldoBloqueado = saldoBloqueado;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSaldoLimite() {
		return saldoLimite;
	}

	public void setSaldoLimite(BigDecimal saldoLimite) {
		this.saldoLimite = saldoLimite;
	}

	public BigDecimal getSaldoBloqueado() {
		return saldoBloqueado;
	}

	public void setSaldoBloqueado(BigDecimal saldoBloqueado) {
		this.saldoBloqueado = saldoBloqueado;
	}
}
