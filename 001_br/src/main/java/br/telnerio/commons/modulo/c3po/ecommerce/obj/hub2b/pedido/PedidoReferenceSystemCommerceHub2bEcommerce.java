/*
 * Holds the source and destino of an order's reference system; with no @JsonProperty, Jackson
 * binds them by these bean names. Its two static methods only cast their argument to String, so
 * null gives null and a non-String throws ClassCastException.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

public class PedidoReferenceSystemCommerceHub2bEcommerce {

	private String source;
	private String destino;

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
