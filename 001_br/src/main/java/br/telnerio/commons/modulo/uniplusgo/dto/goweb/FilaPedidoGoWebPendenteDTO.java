/*
 * Mutable holder pairing a pending queue entry's uuid and timestamp with the PedidoDTO it carries;
 * every field is null until set.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.goweb;

import br.telnerio.commons.modulo.uniplusgo.dto.pedido.PedidoDTO;

import java.time.LocalDateTime;

public class FilaPedidoGoWebPendenteDTO {

	private String uuid;
	/**
	 * LocalDateTime carries no zone or offset, so readers must know which clock produced it.
	 */
	private LocalDateTime dataHora;
	private PedidoDTO pedido;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public LocalDateTime getDataHora() {
		return dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public PedidoDTO getPedido() {
		return pedido;
	}

	public void setPedido(PedidoDTO pedido) {
		this.pedido = pedido;
	}

}
