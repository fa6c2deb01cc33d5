/*
 * Abstract callback base for the consultar operation on batch results, holding an optional caller
 * object for the handler's later use.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.stub.gnreresultadolote;

public abstract class GnreResultadoLoteCallbackHandler {

	protected Object clientData;

	public GnreResultadoLoteCallbackHandler(Object clientData) {
		this.clientData = clientData;
	}

	public GnreResultadoLoteCallbackHandler() {
		this.clientData = null;
	}

	public Object getClientData() {
		return clientData;
	}

	public void receiveResultconsultar(GnreResultadoLoteStub.GnreRespostaMsg result) {
	}

	/**
	 * This does nothing by default, so an exception passed here is ignored unless a subclass
	 * overrides it.
	 */
	public void receiveErrorconsultar(Exception e) {
	}

}
