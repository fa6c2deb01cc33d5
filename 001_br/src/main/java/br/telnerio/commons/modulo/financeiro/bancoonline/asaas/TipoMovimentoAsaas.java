/*
 * Maps statement entry types to three values each: an id equal to the constant's name, a two-digit
 * code and a label.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Tipo da movimentacao do extrato (campo type), identificado pelo codigo enviado no extrato.
 */
public enum TipoMovimentoAsaas implements AbstractEnum<String> {

	PAYMENT_RECEIVED("PAYMENT_RECEIVED", "01", "Cobranca recebida"),
	PAYMENT_FEE("PAYMENT_FEE", "02", "Taxa de cobranca"),
	PAYMENT_REVERSAL("PAYMENT_REVERSAL", "03", "Estorno de cobranca"),
	TRANSFER("TRANSFER", "04", "Transferencia"),
	TRANSFER_FEE("TRANSFER_FEE", "05", "Taxa de transferencia"),
	BILL_PAYMENT("BILL_PAYMENT", "06", "Pagamento de conta");

	private final String id;
	/**
	 * Codes are zero-padded strings "01" to "06" and compare as text, so "1" does not equal "01".
	 */
	private final String codigo;
	private final String descricao;

	TipoMovimentoAsaas(String id, String codigo, String descricao) {
		// Because id repeats the constant name, getId() and name() return the same text for every
		// constant.
		this.id = id;
		this.codigo = codigo;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public String getCodigo() {
		return codigo;
	}
}
