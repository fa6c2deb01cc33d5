/*
 * Wraps one invoice under the OrderInvoice JSON key, so Jackson reads each list entry's nested
 * object into nota.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaNotaEcommerceTrayCommerce {
	
	@JsonProperty("OrderInvoice")
	private CadastrarNotaEcommerceTrayCommerce nota;

	public CadastrarNotaEcommerceTrayCommerce getNota() {
		return nota;
	}

	public void setNota(CadastrarNotaEcommerceTrayCommerce nota) {
		this.nota = nota;
	}

	
}
