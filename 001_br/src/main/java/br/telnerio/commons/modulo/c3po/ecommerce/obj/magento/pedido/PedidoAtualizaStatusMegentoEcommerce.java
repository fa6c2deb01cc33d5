/*
 * Holds an order status change as Jackson maps it, with the order's entity_id and the new status
 * string. decodificar rebuilds text by XORing each character with a character of a caller-derived
 * key and a fixed mask. IiIIiiiiiiIiiI only casts its argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoAtualizaStatusMegentoEcommerce {

	@JsonProperty("entity_id")
	private Long codigoPedidoMagento;
	
	@JsonProperty("status")
	private String status;

	public Long getCodigoPedidoMagento() {
		return codigoPedidoMagento;
	}

	public void setCodigoPedidoMagento(Long codigoPedidoMagento) {
		this.codigoPedidoMagento = codigoPedidoMagento;
	}

	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	// Decifra a string com uma chave formada pelo nome do metodo e da classe chamadora
	public static String decodificar(Object co) {
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		// Same pairing as the other caller-keyed versions: the method name then the class name,
		// walked backwards with masks 2 and 63.
		String chave = new StringBuffer(chamador.getMethodName())
				.append(chamador.getClassName()).toString();
		int ultimoChave = chave.length() - 1;
		String co0 = (String) co;
		int length = co0.length();
		char[] resBuf = new char[length];
		int posChave = ultimoChave;
		int n = length - 1;

		while (n >= 0) {
			resBuf[n] = (char) (2 ^ (co0.charAt(n) ^ chave.charAt(posChave)));
			n--;
			if (n < 0)
				break;
			resBuf[n] = (char) (63 ^ (co0.charAt(n) ^ chave.charAt(posChave)));
			n--;
			posChave--;
			if (posChave < 0)
				posChave = ultimoChave;
		}
		return new String(resBuf);

	}
	

	public static String IiIIiiiiiiIiiI(Object texto) {
		// Throws ClassCastException for a non-String argument; null passes through as null.
		return (String) texto;
	}
}
