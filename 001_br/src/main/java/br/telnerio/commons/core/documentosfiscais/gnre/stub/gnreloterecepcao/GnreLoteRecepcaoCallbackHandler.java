/*
 * Abstract callback base for the processar operation, where subclasses override the empty hooks to
 * receive the response or the failure.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.stub.gnreloterecepcao;

public abstract class GnreLoteRecepcaoCallbackHandler {

	protected Object clientData;

	public GnreLoteRecepcaoCallbackHandler(Object clientData) {
		this.clientData = clientData;
	}

	/**
	 * The no-argument form leaves clientData null, so getClientData then returns null.
	 */
	public GnreLoteRecepcaoCallbackHandler() {
		this.clientData = null;
	}

	public Object getClientData() {
		return clientData;
	}

	public void receiveResultprocessar(GnreLoteRecepcaoStub.ProcessarResponse result) {
	}

	public void receiveErrorprocessar(Exception e) {
	}

}
