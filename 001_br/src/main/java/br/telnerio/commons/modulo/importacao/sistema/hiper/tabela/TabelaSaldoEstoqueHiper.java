/*
 * Holds one stock-balance row read during import: an item code with its cost price and quantity,
 * both BigDecimal so decimal amounts keep their exact scale; fields stay null until set.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.tabela;

import java.math.BigDecimal;
public class TabelaSaldoEstoqueHiper {

	private String codigo;
	private BigDecimal precocusto;
	private BigDecimal quantidade;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public BigDecimal getPrecocusto() {
		return precocusto;
	}

	public void setPrecocusto(BigDecimal precocusto) {
		this.precocusto = precocusto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
}
