/*
 * Two notification channels with ids starting at 1, so no constant has id 0.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Channels a notification is sent through.
 */
public enum TipoNotificacao implements AbstractEnum<Integer> {

	/**
	 * Ids are fixed values, not ordinals: EMAIL has ordinal 0 but id 1.
	 */
	EMAIL(1, "Email"),
	WHATSAPP(2, "Whatsapp");

	private final Integer id;
	private final String descricao;

	private TipoNotificacao(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}
}
