/*
 * Mutable holder that identifies an open conta three ways, by number, TipoPedidoEvlarix and
 * java.util.UUID, with nothing checking that they agree.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido;

import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import java.util.UUID;

public class ContaAbertaDTO {

	/**
	 * Número da conta.
	 */
	private Long numero;

	/**
	 * Tipo de conta aberta.
	 */
	private TipoPedidoEvlarix tipo;

	/**
	 * Identificador da conta.
	 */
	private UUID uuid;

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}

	public TipoPedidoEvlarix getTipo() {
		return tipo;
	}

	public void setTipo(TipoPedidoEvlarix tipo) {
		this.tipo = tipo;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

}
