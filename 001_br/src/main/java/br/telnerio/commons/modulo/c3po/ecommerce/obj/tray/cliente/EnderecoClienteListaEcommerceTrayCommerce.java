package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <p>
 * Classe que representa o &lt;LISTA&gt; de endereços do cliente.
 * </p>
 */
public class EnderecoClienteListaEcommerceTrayCommerce {
	/**
	 * Jackson reads this from the "CustomerAddress" key, so each list element holds a single
	 * address.
	 */
	@JsonProperty("CustomerAddress")
    private EnderecoClienteEcommerceTrayCommerce enderecoCliente;

	public EnderecoClienteEcommerceTrayCommerce getEnderecoCliente() {
		return enderecoCliente;
	}

	public void setEnderecoCliente(EnderecoClienteEcommerceTrayCommerce enderecoCliente) {
		this.enderecoCliente = enderecoCliente;
	}
}
