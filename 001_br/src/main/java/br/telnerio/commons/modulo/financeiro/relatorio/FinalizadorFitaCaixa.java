package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;

public class FinalizadorFitaCaixa {

	private String nome;
	private BigDecimal valor = BigDecimal.ZERO;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/** Adds an amount paid with this payment method (a null amount adds nothing). */
	public void somarValor(BigDecimal valor) {
		if (valor != null) {
			this.valor = this.valor.add(valor);
		}
	}
}
