/*
 * Wraps a single String id for a charge document, with one getter and setter.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo;

public class DocumentoCobrancaAsaas {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
