/*
 * Wraps a single Long recibo for a remote request built on PojoRemoto; it stays null until set.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

public class ConsultarReciboRequest extends PojoRemoto {
	private Long	recibo;

	public Long getRecibo() {
		return recibo;
	}

	public void setRecibo(Long recibo) {
		this.recibo = recibo;
	}
}
