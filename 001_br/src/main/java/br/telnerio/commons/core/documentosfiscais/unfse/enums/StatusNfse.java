package br.telnerio.commons.core.documentosfiscais.unfse.enums;

import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;

/**
 * Outcome of sending an NFS-e. The code is the matching StatusNotaFiscal id.
 */
public enum StatusNfse {

	AUTORIZADA(StatusNotaFiscal.NFE_AUTORIZADA, "Autorizada"),
	REJEITADA(StatusNotaFiscal.NFE_REJEITADA, "Rejeitada"),
	CANCELADA(StatusNotaFiscal.CANCELADA, "Cancelada"),
	AGUARDANDO_RETORNO(StatusNotaFiscal.NFE_AGUARDANDO_PROCESSAMENTO, "Aguardando retorno");

	private final StatusNotaFiscal statusNotaFiscal;
	private final String descricao;

	private StatusNfse(StatusNotaFiscal statusNotaFiscal, String descricao) {
		this.statusNotaFiscal = statusNotaFiscal;
		this.descricao = descricao;
	}

	public Integer getCodigo() {
		return statusNotaFiscal.getId();
	}

	public String getDescricao() {
		return descricao;
	}
}
