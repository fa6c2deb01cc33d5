/*
 * Pairs a StatusSicoob with a ProtestoSicoob in one mutable holder; both start null and are
 * exposed as public fields and through getters and setters.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

public class ResultadoProtestoSicoob {

	public StatusSicoob	status;
	public ProtestoSicoob	protesto;

	public StatusSicoob getStatus() {
		return status;
	}

	public void setStatus(StatusSicoob status) {
		this.status = status;
	}

	public ProtestoSicoob getProtesto() {
		return protesto;
	}

	public void setProtesto(ProtestoSicoob protesto) {
		this.protesto = protesto;
	}

}
