package br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Tipo do pedido como a plataforma o envia (número inteiro), lido pelo TipoPedidoEcommerceDeserializer.
 */
public enum TipoPedidoEcommerceMadeiraMadeira implements AbstractEnum<Integer> {

	;

	private final Integer id;
	private final String descricao;

	TipoPedidoEcommerceMadeiraMadeira(Integer id, String descricao) {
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
