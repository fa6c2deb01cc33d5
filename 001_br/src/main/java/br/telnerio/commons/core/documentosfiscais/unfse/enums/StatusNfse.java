/*
 * Maps each outcome of sending an NFS-e to a general note status. The numeric code stored for the
 * note comes from that status, not from this enum.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.enums;

import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;

/**
 * Outcome of sending an NFS-e. The code is the matching StatusNotaFiscal id.
 */
public enum StatusNfse {

	AUTORIZADA(StatusNotaFiscal.NFSE_AUTORIZADA, "Autorizada"),
	REJEITADA(StatusNotaFiscal.NFSE_REJEITADA, "Rejeitada"),
	CANCELADA(StatusNotaFiscal.CANCELADA, "Cancelada"),
	AGUARDANDO_RETORNO(StatusNotaFiscal.NFSE_AGUARDANDO_RETORNO, "Aguardando retorno");

	private final StatusNotaFiscal statusNotaFiscal;
	private final String descricao;

	private StatusNfse(StatusNotaFiscal statusNotaFiscal, String descricao) {
		this.statusNotaFiscal = statusNotaFiscal;
		this.descricao = descricao;
	}

	/**
	 * Reads the id from StatusNotaFiscal on every call, so a change to that id changes this code
	 * as well.
	 */
	public Integer getCodigo() {
		return statusNotaFiscal.getId();
	}

	public String getDescricao() {
		return descricao;
	}
}
