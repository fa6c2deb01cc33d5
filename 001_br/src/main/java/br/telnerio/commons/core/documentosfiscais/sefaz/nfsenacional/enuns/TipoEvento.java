/*
 * Lists the national NFS-e event types, each with its six-digit event code as a string, a label,
 * and a flag saying whether registering the event leaves the NFS-e cancelled. The cancelled state
 * can therefore be read from the flag instead of by matching codes. Each constant name is "E"
 * followed by its id.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Events of the national NFS-e. The id is the event code; some events leave the NFS-e cancelled.
 */
public enum TipoEvento implements AbstractEnum<String> {

	/**
	 * Exactly four types set the flag: 101101, 105102, 105104 and 305101. The request for fiscal
	 * review (101103), its refusal (105105) and the block by ofício (305102) do not set it.
	 */
	E101101("101101", "Cancelamento de NFS-e", true),
	E105102("105102", "Cancelamento de NFS-e por substituição", true),
	E101103("101103", "Solicitação de análise fiscal para cancelamento", false),
	E105104("105104", "Cancelamento deferido por análise fiscal", true),
	E105105("105105", "Cancelamento indeferido por análise fiscal", false),
	E202201("202201", "Confirmação do prestador", false),
	E203202("203202", "Confirmação do tomador", false),
	E204203("204203", "Confirmação do intermediário", false),
	E205204("205204", "Confirmação tácita", false),
	E202205("202205", "Rejeição do prestador", false),
	E203206("203206", "Rejeição do tomador", false),
	E204207("204207", "Rejeição do intermediário", false),
	E205208("205208", "Anulação da rejeição", false),
	E305101("305101", "Cancelamento de NFS-e por ofício", true),
	E305102("305102", "Bloqueio de NFS-e por ofício", false),
	E305103("305103", "Desbloqueio de NFS-e por ofício", false);

	private final String id;
	private final String descricao;
	private final boolean documentoCancelado;

	private TipoEvento(String id, String descricao, boolean documentoCancelado) {
		this.id = id;
		this.descricao = descricao;
		this.documentoCancelado = documentoCancelado;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public boolean isDocumentoCancelado() {
		return documentoCancelado;
	}
}
