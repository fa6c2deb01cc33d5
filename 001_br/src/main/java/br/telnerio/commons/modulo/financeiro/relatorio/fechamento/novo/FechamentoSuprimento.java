/*
 * Mutable holder with four values: a description, a BigDecimal amount, a history text and a
 * reason. Each has a plain getter and setter, with no validation or defaults.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import java.math.BigDecimal;

public class FechamentoSuprimento {

	private String descricaoRelatorio;
	/**
	 * No default value, so it stays null until setValor is called, and readers must handle null.
	 */
	private BigDecimal valor;
	private String historico;
	private String motivo;

	public String getDescricaoRelatorio() {
		return descricaoRelatorio;
	}

	public void setDescricaoRelatorio(String descricaoRelatorio) {
		this.descricaoRelatorio = descricaoRelatorio;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
}
