/*
 * Base for receiving the outcomes of the ten operations of NFSeIntegracaoGeracaoStub. Each
 * operation gets a result method taking its response type and an error method taking an Exception.
 * None of the twenty methods has a body, so a subclass chooses which outcomes to act on by
 * overriding them. Anything not overridden is silently ignored. The protected clientData is set
 * once through a constructor and read back through getClientData or directly by subclasses.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.pronim.ws2;

public abstract class NFSeIntegracaoGeracaoCallbackHandler {
	
    /**
     * token associated with the request
     */
    protected Object clientData;

    /**
     * The reference is stored as given, without a copy, so later changes to that object are seen
     * through getClientData.
     */
    public NFSeIntegracaoGeracaoCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }
  
    public NFSeIntegracaoGeracaoCallbackHandler() {
        // Explicitly null, which is the same value the field would hold without this assignment.
        this.clientData = null;
    }

    /* Get the client data */
    public Object getClientData() {
        return clientData;
    }
	
    /**
     * Each operation's response arrives as its own nested stub type, so a subclass must override
     * the method matching that exact type.
     */
    public void receiveResultcancelarNfse(
        NFSeIntegracaoGeracaoStub.CancelarNfseResponse result) {
    }

    public void receiveErrorcancelarNfse(Exception e) {
    }

    public void receiveResultenviarLoteDeclaracao(
        NFSeIntegracaoGeracaoStub.EnviarLoteDeclaracaoResponse result) {
    }

    public void receiveErrorenviarLoteDeclaracao(Exception e) {
    }

    public void receiveResultgerarNfse(
        NFSeIntegracaoGeracaoStub.GerarNfseResponse result) {
    }

    public void receiveErrorgerarNfse(Exception e) {
    }

    public void receiveResultsubstituirNfse(
        NFSeIntegracaoGeracaoStub.SubstituirNfseResponse result) {
    }

    public void receiveErrorsubstituirNfse(Exception e) {
    }

    public void receiveResultcancelarCartaCorrecao(
        NFSeIntegracaoGeracaoStub.CancelarCartaCorrecaoResponse result) {
    }

    public void receiveErrorcancelarCartaCorrecao(Exception e) {
    }

    public void receiveResultgerarManifestacao(
        NFSeIntegracaoGeracaoStub.GerarManifestacaoResponse result) {
    }

    public void receiveErrorgerarManifestacao(Exception e) {
    }

    public void receiveResultenviarLoteRpsSincrono(
        NFSeIntegracaoGeracaoStub.EnviarLoteRpsSincronoResponse result) {
    }

    /**
     * The default body is empty, so a failed synchronous lot send is dropped unless this method is
     * overridden.
     */
    public void receiveErrorenviarLoteRpsSincrono(Exception e) {
    }

    public void receiveResultrecepcionarLoteRps(
        NFSeIntegracaoGeracaoStub.RecepcionarLoteRpsResponse result) {
    }

    public void receiveErrorrecepcionarLoteRps(Exception e) {
    }

    public void receiveResultgerarCartaCorrecao(
        NFSeIntegracaoGeracaoStub.GerarCartaCorrecaoResponse result) {
    }

    public void receiveErrorgerarCartaCorrecao(Exception e) {
    }

    public void receiveResultentregarDeclaracao(
        NFSeIntegracaoGeracaoStub.EntregarDeclaracaoResponse result) {
    }

    /**
     * Error methods take a plain Exception, so an override must inspect the runtime type itself if
     * it needs more detail.
     */
    public void receiveErrorentregarDeclaracao(Exception e) {
    }
}
