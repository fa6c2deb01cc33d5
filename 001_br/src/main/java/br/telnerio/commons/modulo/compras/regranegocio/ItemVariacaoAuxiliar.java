/*
 * Mutable holder that pairs a string id with a current value and a new value, both BigDecimal. The
 * two-argument constructor sets id and value and leaves novoValor null until it is set; there is
 * no logic or validation.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import java.math.BigDecimal;

public class ItemVariacaoAuxiliar {

	private BigDecimal valor;
	private BigDecimal novoValor;
	private String id;

	public ItemVariacaoAuxiliar() {
	}

	public ItemVariacaoAuxiliar(String id, BigDecimal valor) {
		this.id = id;
		this.valor = valor;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getNovoValor() {
		return novoValor;
	}

	public void setNovoValor(BigDecimal novoValor) {
		this.novoValor = novoValor;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
