/*
 * Gives code that calls the planej web service operations a base for receiving their outcomes.
 * Each operation has two methods: a result method that takes that operation's response type nested
 * in NfseWebServiceStub, and an error method that takes an Exception. Every body is empty, so a
 * subclass overrides only the pairs it needs. The object given to the constructor stays reachable
 * through getClientData.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.planej.ws;

public abstract class NfseWebServiceCallbackHandler {
	
    /**
     * token associated with the request
     */
    protected Object clientData;

    /**
     * Stores the reference exactly as given, with no copy and no null check, so the caller's own
     * object is what getClientData returns later.
     */
    public NfseWebServiceCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }
  
    /**
     * Leaves clientData null, so getClientData returns null unless a subclass assigns the
     * protected field itself.
     */
    public NfseWebServiceCallbackHandler() {
        this.clientData = null;
    }

    /* Get the client data */
    public Object getClientData() {
        return clientData;
    }
	
    public void receiveResultconsultarNfsePorRps(
        NfseWebServiceStub.ConsultarNfsePorRpsResponse result) {
    }

    /**
     * The default does nothing, so if a subclass skips this override, the exception is dropped
     * with no trace.
     */
    public void receiveErrorconsultarNfsePorRps(Exception e) {
    }

    public void receiveResultrecepcionarLoteRpsSincrono(
        NfseWebServiceStub.RecepcionarLoteRpsSincronoResponse result) {
    }

    public void receiveErrorrecepcionarLoteRpsSincrono(Exception e) {
    }

    public void receiveResultrecepcionarLoteRps(
        NfseWebServiceStub.RecepcionarLoteRpsResponse result) {
    }

    public void receiveErrorrecepcionarLoteRps(Exception e) {
    }

    public void receiveResultgerarNfse(
        NfseWebServiceStub.GerarNfseResponse result) {
    }

    public void receiveErrorgerarNfse(Exception e) {
    }

    public void receiveResultsubstituirNfse(
        NfseWebServiceStub.SubstituirNfseResponse result) {
    }

    public void receiveErrorsubstituirNfse(Exception e) {
    }

    public void receiveResultcancelarNfse(
        NfseWebServiceStub.CancelarNfseResponse result) {
    }

    public void receiveErrorcancelarNfse(Exception e) {
    }

    public void receiveResultconsultarLoteRps(
        NfseWebServiceStub.ConsultarLoteRpsResponse result) {
    }

    public void receiveErrorconsultarLoteRps(Exception e) {
    }

    public void receiveResultconsultarNfseFaixa(
        NfseWebServiceStub.ConsultarNfseFaixaResponse result) {
    }

    public void receiveErrorconsultarNfseFaixa(Exception e) {
    }
}
