/*
 * Holds one pair of identifiers, idTomadaPrecoItem and idPedidoCompraItem, together with its own
 * id. It has no behaviour beyond getting and setting these values.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TomadaPrecoItemPedidoCompra extends AbstractPojo {

	/**
	 * Own identifier, separate from the two ids it pairs.
	 */
	private Long id;
	private Long idTomadaPrecoItem;
	private Long idPedidoCompraItem;

	public TomadaPrecoItemPedidoCompra() {
	}

	/**
	 * Sets only the pair; id stays null until setId is called.
	 */
	public TomadaPrecoItemPedidoCompra(Long idTomadaPrecoItem, Long idPedidoCompraItem) {
		super();
		this.idTomadaPrecoItem = idTomadaPrecoItem;
		this.idPedidoCompraItem = idPedidoCompraItem;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdTomadaPrecoItem() {
		return idTomadaPrecoItem;
	}

	public void setIdTomadaPrecoItem(Long idTomadaPrecoItem) {
		this.idTomadaPrecoItem = idTomadaPrecoItem;
	}

	public Long getIdPedidoCompraItem() {
		return idPedidoCompraItem;
	}

	public void setIdPedidoCompraItem(Long idPedidoCompraItem) {
		this.idPedidoCompraItem = idPedidoCompraItem;
	}

}
