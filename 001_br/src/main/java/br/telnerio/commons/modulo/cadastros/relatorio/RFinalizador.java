package br.telnerio.commons.modulo.cadastros.relatorio;

import java.math.BigDecimal;

/** Payment method of a loyalty card operation with the points it gave. */
public class RFinalizador {

	private String nome;
	private BigDecimal pontos = BigDecimal.ZERO;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getPontos() {
		return pontos;
	}

	public void setPontos(BigDecimal pontos) {
		this.pontos = pontos;
	}

	public void somarPontos(BigDecimal valor) {
		if (valor != null) {
			pontos = pontos == null ? valor : pontos.add(valor);
		}
	}
}
