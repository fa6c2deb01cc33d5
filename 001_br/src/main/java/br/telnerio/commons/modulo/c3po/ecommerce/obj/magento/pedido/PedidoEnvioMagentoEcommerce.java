/*
 * Groups the shipping part of an order: the address, a method string and a
 * PedidoEnvioTotalMagentoEcommerce of amounts, each under its JSON key. Unlike the caller-keyed
 * versions, decodificar uses only two fixed masks that alternate from the last character back.
 * IiIIiiiiiiIiiI casts to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoEnvioMagentoEcommerce {

	@JsonProperty("address")
	private PedidoEnderecoMagentoEcommerce enderecoEnvio;

	@JsonProperty("method")
	private String metodo;

	@JsonProperty("total")
	private PedidoEnvioTotalMagentoEcommerce total;

	public PedidoEnderecoMagentoEcommerce getEnderecoEnvio() {
		return enderecoEnvio;
	}

	public void setEnderecoEnvio(PedidoEnderecoMagentoEcommerce enderecoEnvio) {
		this.enderecoEnvio = enderecoEnvio;
	}

	public String getMetodo() {
		return metodo;
	}

	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}

	public PedidoEnvioTotalMagentoEcommerce getTotal() {
		return total;
	}

	public void setTotal(PedidoEnvioTotalMagentoEcommerce total) {
		this.total = total;
	}

	// Decifra a string alternando duas chaves fixas, do fim para o inicio
	public static String decodificar(Object co) {
		String co0 = (String) co;
		int length = co0.length();
		char[] resBuf = new char[length];
		int n = length - 1;

		// With 3 characters, index 2 is XORed with 2, index 1 with 108 and index 0 with 2. Running
		// the method twice returns the input, because XOR with a constant undoes itself.
		while (n >= 0) {
			resBuf[n] = (char) (co0.charAt(n) ^ 2);
			n--;
			if (n < 0)
				break;
			resBuf[n] = (char) (co0.charAt(n) ^ 108);
			n--;
		}
		return new String(resBuf);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
