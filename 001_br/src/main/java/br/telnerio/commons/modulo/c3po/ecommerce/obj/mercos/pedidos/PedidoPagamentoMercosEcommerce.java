/*
 * Pairs an order id with a last-change stamp, both plain strings with a getter and setter each and
 * no checks on their content.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos;

public class PedidoPagamentoMercosEcommerce {

	private String idPedido;
	private String ultimaAlteracao;

	public String getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(String idPedido) {
		this.idPedido = idPedido;
	}

	public String getUltimaAlteracao() {
		return ultimaAlteracao;
	}

	public void setUltimaAlteracao(String ultimaAlteracao) {
		this.ultimaAlteracao = ultimaAlteracao;
	}
}
