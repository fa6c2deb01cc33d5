package br.telnerio.commons.core.whatsapp;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * How WhatsApp messages are sent: the default way or through the WhatsGW gateway.
 */
public enum TipoIntegracaoWhatsAppEnum implements AbstractEnum<Integer> {

	PADRAO(1, "Padrao"),
	WHATS_GW(2, "Whats gw");

	private final Integer id;
	private final String descricao;

	private TipoIntegracaoWhatsAppEnum(Integer id, String descricao) {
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
