/*
 * Holds idTomadaPreco, idPedidoCompra and idFilial together with its own id. It has plain getters
 * and setters and no checks on any value.
 */
package br.telnerio.commons.domain.pojo.compras;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class TomadaPrecoPedidoCompra extends AbstractPojo {

	/**
	 * Own identifier, not set by either constructor.
	 */
	private Long id;
	private Long idTomadaPreco;
	private Long idPedidoCompra;
	private Long idFilial;
	
	public TomadaPrecoPedidoCompra() {
	}
		
	/**
	 * Sets the three related ids after super() runs AbstractPojo's no-argument constructor; id is
	 * left null until setId is called.
	 */
	public TomadaPrecoPedidoCompra(Long idTomadaPreco, Long idPedidoCompra, Long idFilial) {
		super();
		this.idTomadaPreco = idTomadaPreco;
		this.idPedidoCompra = idPedidoCompra;
		this.idFilial = idFilial;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdTomadaPreco() {
		return idTomadaPreco;
	}

	public void setIdTomadaPreco(Long idTomadaPreco) {
		this.idTomadaPreco = idTomadaPreco;
	}

	public Long getIdPedidoCompra() {
		return idPedidoCompra;
	}

	public void setIdPedidoCompra(Long idPedidoCompra) {
		this.idPedidoCompra = idPedidoCompra;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}
}
