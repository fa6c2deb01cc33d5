package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.Arrays;

/**
 * Status codes (cStat) of the answer to an NF-e event. Only the registration codes mean the event was
 * accepted.
 */
public enum StatusRetornoEvento implements AbstractEnum<Integer> {

	EVENTO_REGISTRADO_VINCULADO(135, "Evento registrado e vinculado a NF-e", true),
	EVENTO_REGISTRADO_NAO_VINCULADO(136, "Evento registrado, mas não vinculado a NF-e", true),
	CANCELAMENTO_FORA_PRAZO(155, "Cancelamento homologado fora de prazo", true),
	DUPLICIDADE(573, "Rejeição: Duplicidade de evento", false);

	private final Integer id;
	private final String descricao;
	private final boolean eventoAutorizado;

	StatusRetornoEvento(Integer id, String descricao, boolean eventoAutorizado) {
		this.id = id;
		this.descricao = descricao;
		this.eventoAutorizado = eventoAutorizado;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	public boolean isEventoAutorizado() {
		return eventoAutorizado;
	}

	/**
	 * Codes of the statuses that mean the event was accepted.
	 */
	public static Integer[] getListaAutorizada() {
		return Arrays.stream(values()).filter(StatusRetornoEvento::isEventoAutorizado).map(StatusRetornoEvento::getId).toArray(Integer[]::new);
	}
}
