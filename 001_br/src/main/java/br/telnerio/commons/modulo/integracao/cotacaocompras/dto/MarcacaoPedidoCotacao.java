/*
 * Carries a single order-marking status as free text, with no validation.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras.dto;

public class MarcacaoPedidoCotacao {

	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
