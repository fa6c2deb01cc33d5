/*
 * Maps NF-e payment forms to the Condicao text of the Publica layout for Itajai. A caller matches
 * a payment by the stored NF-e form id and writes getCodigo into the installment. Several forms
 * can share one condition: boleto and duplicata both give "A_PRAZO".
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;

/**
 * Payment condition (Condicao of the Parcelas) of the Publica layout used by Itajai, looked up by the
 * id of the NF-e payment form ({@link #getIdFormaPagamentoNFE()}).
 */
public enum FormaPagamentoPublicaItajai implements AbstractEnum<String> {

	DINHEIRO(FormaPagamentoNFE.DINHEIRO, "A_VISTA", "À vista"),
	CHEQUE(FormaPagamentoNFE.CHEQUE, "NA_APRESENTACAO", "Na apresentação"),
	CARTAO_CREDITO(FormaPagamentoNFE.CARTAO_CREDITO, "CARTAO_CREDITO", "Cartão de crédito"),
	CARTAO_DEBITO(FormaPagamentoNFE.CARTAO_DEBITO, "CARTAO_DEBITO", "Cartão de débito"),
	BOLETO(FormaPagamentoNFE.BOLETO, "A_PRAZO", "A prazo"),
	DUPLICATA(FormaPagamentoNFE.DUPLICATA, "A_PRAZO", "A prazo");

	private final String idFormaPagamentoNFE;
	private final String codigo;
	private final String descricao;

	private FormaPagamentoPublicaItajai(FormaPagamentoNFE formaPagamentoNFE, String codigo, String descricao) {
		// Only the id string is kept, not the FormaPagamentoNFE constant, so lookups compare text
		// ids.
		this.idFormaPagamentoNFE = formaPagamentoNFE.getId();
		this.codigo = codigo;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		// The id is the constant name, not the layout code. For example, BOLETO has the id
		// "BOLETO" while its code is "A_PRAZO".
		return name();
	}

	public String getIdFormaPagamentoNFE() {
		return idFormaPagamentoNFE;
	}

	public String getCodigo() {
		return codigo;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
