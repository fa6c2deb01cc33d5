/*
 * Holds a descricao and a TipoValorPreco setting for an order type.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;

public class TipoPedido extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricao;
	/**
	 * Enum reference, null until set, so callers must handle the unset case before switching on
	 * it.
	 */
	private TipoValorPreco tipoValorPreco;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public TipoValorPreco getTipoValorPreco() {
		return tipoValorPreco;
	}

	public void setTipoValorPreco(TipoValorPreco tipoValorPreco) {
		this.tipoValorPreco = tipoValorPreco;
	}
}
