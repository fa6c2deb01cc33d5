/*
 * Request body holding only a client number and a modality code. It extends UniRestRequest, so it
 * can be passed wherever that type is expected. The two-argument constructor sets both fields at
 * once, and the empty one leaves them null for setters.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class BaixaSicoob extends UniRestRequest {
	
	public String numeroCliente;
	
	public String codigoModalidade;

	public BaixaSicoob() {
		super();
	}

	public BaixaSicoob(String numeroCliente, String codigoModalidade) {
		super();
		this.numeroCliente = numeroCliente;
		this.codigoModalidade = codigoModalidade;
	}

	public String getNumeroCliente() {
		return numeroCliente;
	}

	public void setNumeroCliente(String numeroCliente) {
		this.numeroCliente = numeroCliente;
	}

	public String getCodigoModalidade() {
		return codigoModalidade;
	}

	public void setCodigoModalidade(String codigoModalidade) {
		this.codigoModalidade = codigoModalidade;
	}
	
	
}
