/*
 * Request body for updating a Climba order that carries only the orderExportedToErp flag.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoAtualizarEcommerceClimba {
	
	/**
	 * NON_DEFAULT drops the false default, so the key is written only when the flag is true;
	 * otherwise the body is an empty object.
	 */
	@JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
	@JsonProperty("orderExportedToErp")
	private boolean pedidoExportadoParaErp;

	public boolean isPedidoExportadoParaErp() {
		return pedidoExportadoParaErp;
	}

	public void setPedidoExportadoParaErp(boolean pedidoExportadoParaErp) {
		this.pedidoExportadoParaErp = pedidoExportadoParaErp;
	}
}
