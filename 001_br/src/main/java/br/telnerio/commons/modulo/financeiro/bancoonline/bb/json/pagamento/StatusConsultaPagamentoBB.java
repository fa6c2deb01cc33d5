/*
 * Payment states keyed by the uppercase text received, each paired with a description and a
 * StatusDocumentoFinanceiro for the document.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;

/**
 * Estado do pagamento consultado no banco (estadoPagamento, em maiúsculas) e o status correspondente do documento.
 */
public enum StatusConsultaPagamentoBB implements AbstractEnum<String> {

	/**
	 * Of the twelve constants only PAGO and DEBITADO map to QUITADO; the other ten, including
	 * CANCELADO and REJEITADO, map to ABERTO, so getStatusDocumento yields no other status.
	 */
	CONSISTENTE("CONSISTENTE", "Consistente", StatusDocumentoFinanceiro.ABERTO),
	INCONSISTENTE("INCONSISTENTE", "Inconsistente", StatusDocumentoFinanceiro.ABERTO),
	PENDENTE("PENDENTE", "Pendente", StatusDocumentoFinanceiro.ABERTO),
	AGENDADO("AGENDADO", "Agendado", StatusDocumentoFinanceiro.ABERTO),
	/**
	 * The id has a space, "AGUARDANDO SALDO", while the constant name uses an underscore, so
	 * valueOf on the received text fails for this state; matching must go through getId.
	 */
	AGUARDANDO_SALDO("AGUARDANDO SALDO", "Aguardando saldo", StatusDocumentoFinanceiro.ABERTO),
	PAGO("PAGO", "Pago", StatusDocumentoFinanceiro.QUITADO),
	DEBITADO("DEBITADO", "Debitado", StatusDocumentoFinanceiro.QUITADO),
	CANCELADO("CANCELADO", "Cancelado", StatusDocumentoFinanceiro.ABERTO),
	REJEITADO("REJEITADO", "Rejeitado", StatusDocumentoFinanceiro.ABERTO),
	DEVOLVIDO("DEVOLVIDO", "Devolvido", StatusDocumentoFinanceiro.ABERTO),
	VENCIDO("VENCIDO", "Vencido", StatusDocumentoFinanceiro.ABERTO),
	BLOQUEADO("BLOQUEADO", "Bloqueado", StatusDocumentoFinanceiro.ABERTO);

	private final String id;
	private final String descricao;
	private final StatusDocumentoFinanceiro statusDocumento;

	StatusConsultaPagamentoBB(String id, String descricao, StatusDocumentoFinanceiro statusDocumento) {
		this.id = id;
		this.descricao = descricao;
		this.statusDocumento = statusDocumento;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public StatusDocumentoFinanceiro getStatusDocumento() {
		return statusDocumento;
	}
}
