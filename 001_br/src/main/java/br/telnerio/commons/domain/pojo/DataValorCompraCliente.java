package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

/**
 * Objeto para conter as datas e os valores do total de compras realizadas pelo cliente
 */
public class DataValorCompraCliente {
	private LocalDateTime dataCompra;
	private Object valor;

	public LocalDateTime getDataCompra() {
		return dataCompra;
	}

	public void setDataCompra(LocalDateTime dataCompra) {
		this.dataCompra = dataCompra;
	}

	/**
	 * The bean property is named valorCompra, although the field is valor. The value is untyped,
	 * so callers must cast it.
	 */
	public Object getValorCompra() {
		return valor;
	}

	public void setValorCompra(Object valorCompra) {
		this.valor = valorCompra;
	}
}
