/*
 * Abstract callback base for the consultar operation, holding an optional caller object next to
 * empty result and error hooks.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.stub.gnreconfiguf;

public abstract class GnreConfigUFCallbackHandler {

	protected Object clientData;

	public GnreConfigUFCallbackHandler(Object clientData) {
		this.clientData = clientData;
	}

	public GnreConfigUFCallbackHandler() {
		this.clientData = null;
	}

	public Object getClientData() {
		return clientData;
	}

	/**
	 * This does nothing by default, so a subclass must override it or the response is dropped.
	 */
	public void receiveResultconsultar(GnreConfigUFStub.GnreRespostaMsg result) {
	}

	public void receiveErrorconsultar(Exception e) {
	}

}
