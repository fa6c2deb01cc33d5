/*
 * Maps the bank's slip status text to StatusDocumentoFinanceiro. The id is the exact text, such as
 * "Em Aberto", and it also serves as the description. Open and overdue both map to ABERTO, paid
 * maps to QUITADO and written-off maps to BAIXADO.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;

public enum StatusDocumentoItau implements AbstractEnum<String> {

	EM_ABERTO("Em Aberto", StatusDocumentoFinanceiro.ABERTO),
	VENCIDA("Vencida", StatusDocumentoFinanceiro.ABERTO),
	PAGA("Paga", StatusDocumentoFinanceiro.QUITADO),
	BAIXADA("Baixada", StatusDocumentoFinanceiro.BAIXADO);

	private final String id;
	private final StatusDocumentoFinanceiro status;

	StatusDocumentoItau(String id, StatusDocumentoFinanceiro status) {
		this.id = id;
		this.status = status;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return id;
	}

	public StatusDocumentoFinanceiro getStatus() {
		return status;
	}
}
