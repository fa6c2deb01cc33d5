package br.telnerio.commons.modulo.financeiro.bancoonline;

import java.math.BigDecimal;

public class BancoOnlineRetornoSaldo {

	private BigDecimal saldo;
	private String saldoLimite;
	private String saldoBloqueado;

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public String getSaldoLimite() {
		return saldoLimite;
	}

	public void setSaldoLimite(String saldoLimite) {
		this.saldoLimite = saldoLimite;
	}

	public String getSaldoBloqueado() {
		return saldoBloqueado;
	}

	public void setSaldoBloqueado(String saldoBloqueado) {
		this.saldoBloqueado = saldoBloqueado;
	}
}
