/*
 * Accumulates the billing note for a contract item period: a count of days to bill partially, a
 * text note built up piece by piece, and an optional adjustment record.
 */
package br.telnerio.commons.domain.pojo.vendas;

import java.io.Serializable;

public class ContratoVendaItemObservacaoFaturamento implements Serializable {
	
	public static final long serialVersionUID = 1L;
	
	private int quantidadeDiasFaturarParcialmente;
	
	private String observacaoPeriodo;
	
	private ContratoVendaItemReajuste reajuste;

	public int getQuantidadeDiasFaturarParcialmente() {
		return quantidadeDiasFaturarParcialmente;
	}

	public void setQuantidadeDiasFaturarParcialmente(int quantidadeDiasFaturarParcialmente) {
		this.quantidadeDiasFaturarParcialmente = quantidadeDiasFaturarParcialmente;
	}

	public String getObservacaoPeriodo() {
		return observacaoPeriodo;
	}

	public void setObservacaoPeriodo(String observacaoPeriodo) {
		this.observacaoPeriodo = observacaoPeriodo;
	}
	
	public void concatenaObservacaoPeriodo(String observacao){
		// Appends with no separator; while observacaoPeriodo is null the result starts with the
		// text "null".
		this.observacaoPeriodo = this.observacaoPeriodo + observacao;
	}
	
	public void somaQuantidadeDiasPeriodo(int dias){
		// Adds to the running count, which starts at zero, e.g. 10 then 5 gives 15.
		this.quantidadeDiasFaturarParcialmente = this.quantidadeDiasFaturarParcialmente + dias;
	}

	public ContratoVendaItemReajuste getReajuste() {
		return reajuste;
	}

	public void setReajuste(ContratoVendaItemReajuste reajuste) {
		this.reajuste = reajuste;
	}
}
