/*
 * Base for handling the outcomes of the four pronim consultar operations. Each operation is paired
 * as a result method taking a NFSEServicesConsultasStub response and an error method taking an
 * Exception. All bodies are empty. The constructor argument is held in clientData and returned
 * unchanged by getClientData.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.pronim.ws.consultas;

public abstract class NFSEServicesConsultasCallbackHandler {
	
    /**
     * token associated with the request
     */
    protected Object clientData;

    public NFSEServicesConsultasCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }
  
    public NFSEServicesConsultasCallbackHandler() {
        this.clientData = null;
    }

    /* Get the client data */
    public Object getClientData() {
        return clientData;
    }
	
    public void receiveResultconsultarLoteRps(
        NFSEServicesConsultasStub.ConsultarLoteRpsResponse result) {
    }

    /**
     * Empty by default, so a failure of this operation goes unnoticed unless a subclass overrides
     * this method.
     */
    public void receiveErrorconsultarLoteRps(Exception e) {
    }

    public void receiveResultconsultarSituacaoLoteRps(
        NFSEServicesConsultasStub.ConsultarSituacaoLoteRpsResponse result) {
    }

    public void receiveErrorconsultarSituacaoLoteRps(Exception e) {
    }

    public void receiveResultconsultarNfse(
        NFSEServicesConsultasStub.ConsultarNfseResponse result) {
    }

    public void receiveErrorconsultarNfse(Exception e) {
    }

    public void receiveResultconsultarNfsePorRps(
        NFSEServicesConsultasStub.ConsultarNfsePorRpsResponse result) {
    }

    public void receiveErrorconsultarNfsePorRps(Exception e) {
    }
}
