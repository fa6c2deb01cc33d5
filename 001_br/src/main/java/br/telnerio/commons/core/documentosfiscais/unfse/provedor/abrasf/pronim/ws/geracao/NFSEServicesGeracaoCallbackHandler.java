/*
 * Base for receiving the outcomes of cancelarNfse and recepcionarLoteRps through result and error
 * methods. All four bodies are empty, and a subclass overrides whichever ones it needs.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.pronim.ws.geracao;

public abstract class NFSEServicesGeracaoCallbackHandler {
	
    /**
     * token associated with the request
     */
    protected Object clientData;

    public NFSEServicesGeracaoCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }
  
    /**
     * clientData stays null here unless a subclass later sets the protected field.
     */
    public NFSEServicesGeracaoCallbackHandler() {
        this.clientData = null;
    }

    /* Get the client data */
    public Object getClientData() {
        return clientData;
    }
	
    public void receiveResultcancelarNfse(
        NFSEServicesGeracaoStub.CancelarNfseResponse result) {
    }

    public void receiveErrorcancelarNfse(Exception e) {
    }

    public void receiveResultrecepcionarLoteRps(
        NFSEServicesGeracaoStub.RecepcionarLoteRpsResponse result) {
    }

    public void receiveErrorrecepcionarLoteRps(Exception e) {
    }
}
