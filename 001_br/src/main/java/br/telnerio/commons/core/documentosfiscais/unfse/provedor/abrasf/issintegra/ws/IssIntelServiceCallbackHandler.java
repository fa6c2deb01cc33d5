/*
 * Receives the outcomes of asynchronous IssIntelService operations. There is one result method and
 * one error method for each of six operations. All of them have empty bodies, so a subclass
 * overrides only the ones it needs and the rest are silently ignored. An object supplied by the
 * caller is kept in clientData for the subclass to read back through getClientData, and the
 * handler itself never reads or changes it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.issintegra.ws;

/**
 * Callback handler for asynchronous calls to IssIntelService; subclasses override the methods they need.
 */
public abstract class IssIntelServiceCallbackHandler {

	/**
	 * Any object passed to the constructor. It is protected so subclasses can read it directly,
	 * and it is null when the no-argument constructor is used.
	 */
	protected Object clientData;

	/**
	 * Constructor that takes in a data.
	 */
	public IssIntelServiceCallbackHandler(Object clientData) {
		this.clientData = clientData;
	}


	/**
	 * Default Constructor.
	 */
	public IssIntelServiceCallbackHandler() {
		this.clientData = null;
	}

	/**
	 * Get the client data.
	 */
	public Object getClientData() {
		return this.clientData;
	}

	public void receiveResultconsultarSituacaoLoteRps(
			final IssIntelServiceStub.ConsultarSituacaoLoteRpsResponse
					resultconsultarSituacaoLoteRps) { }

	public void receiveErrorconsultarSituacaoLoteRps(final Exception e) { }

	public void receiveResultconsultarLoteRps(
			final IssIntelServiceStub.ConsultarLoteRpsResponse resultconsultarLoteRps) { }

	public void receiveErrorconsultarLoteRps(final Exception e) { }

	public void receiveResultcancelarNfse(
			final IssIntelServiceStub.CancelarNfseResponse resultcancelarNfse) { }

	public void receiveErrorcancelarNfse(final Exception e) { }

	public void receiveResultconsultarNfsePorRps(
			final IssIntelServiceStub.ConsultarNfsePorRpsResponse resultconsultarNfsePorRps) { }

	public void receiveErrorconsultarNfsePorRps(final Exception e) { }

	public void receiveResultconsultarNfse(
			final IssIntelServiceStub.ConsultarNfseResponse resultconsultarNfse) { }

	public void receiveErrorconsultarNfse(final Exception e) { }

	public void receiveResultrecepcionarLoteRps(
			final IssIntelServiceStub.RecepcionarLoteRpsResponse resultrecepcionarLoteRps) { }

	public void receiveErrorrecepcionarLoteRps(final Exception e) { }
}
