/*
 * Base for receiving the outcomes of the sixteen operations of ServicesServiceStub, covering both
 * Rps and Dir lots. Every operation has a result method taking its nested response type and an
 * error method taking an Exception, thirty-two methods in all. Each has an empty body. A subclass
 * overrides only the outcomes it handles, and the rest pass without effect. The object given at
 * construction sits in the protected clientData field and comes back unchanged from getClientData.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.publica.ws;

public abstract class ServicesServiceCallbackHandler {
	
    /**
     * token associated with the request
     */
    protected Object clientData;

    /**
     * Accepts any object, including null, and keeps the reference itself rather than a copy.
     */
    public ServicesServiceCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }
  
    public ServicesServiceCallbackHandler() {
        // Sets the field to null, so a subclass using this constructor gets null from
        // getClientData unless it assigns the field.
        this.clientData = null;
    }

    /* Get the client data */
    public Object getClientData() {
        // Returns the same reference held in the field, so changes made through it are visible to
        // whoever supplied it.
        return clientData;
    }
	
    public void receiveResultconsultarLoteRps(
        ServicesServiceStub.ConsultarLoteRpsResponse result) {
    }

    public void receiveErrorconsultarLoteRps(Exception e) {
    }

    /**
     * Dir operations have their own result and error pairs alongside the Rps ones, and each is
     * overridden on its own.
     */
    public void receiveResultcancelarDirEnvio(
        ServicesServiceStub.CancelarDirEnvioResponse result) {
    }

    public void receiveErrorcancelarDirEnvio(Exception e) {
    }

    public void receiveResultconsultarNfsePorRps(
        ServicesServiceStub.ConsultarNfsePorRpsResponse result) {
    }

    public void receiveErrorconsultarNfsePorRps(Exception e) {
    }

    public void receiveResultrecepcionarLoteRps(
        ServicesServiceStub.RecepcionarLoteRpsResponse result) {
    }

    public void receiveErrorrecepcionarLoteRps(Exception e) {
    }

    public void receiveResultcartaCorrecaoNfseEnvio(
        ServicesServiceStub.CartaCorrecaoNfseEnvioResponse result) {
    }

    public void receiveErrorcartaCorrecaoNfseEnvio(Exception e) {
    }

    public void receiveResultconsultarDirEnvio(
        ServicesServiceStub.ConsultarDirEnvioResponse result) {
    }

    public void receiveErrorconsultarDirEnvio(Exception e) {
    }

    public void receiveResultconsultarSituacaoLoteRps(
        ServicesServiceStub.ConsultarSituacaoLoteRpsResponse result) {
    }

    public void receiveErrorconsultarSituacaoLoteRps(Exception e) {
    }

    public void receiveResultgerarNfse(
        ServicesServiceStub.GerarNfseResponse result) {
    }

    public void receiveErrorgerarNfse(Exception e) {
    }

    public void receiveResultsubstituirNfse(
        ServicesServiceStub.SubstituirNfseResponse result) {
    }

    public void receiveErrorsubstituirNfse(Exception e) {
    }

    public void receiveResultcancelarNfse(
        ServicesServiceStub.CancelarNfseResponse result) {
    }

    public void receiveErrorcancelarNfse(Exception e) {
    }

    public void receiveResultconsultarNfseFaixa(
        ServicesServiceStub.ConsultarNfseFaixaResponse result) {
    }

    public void receiveErrorconsultarNfseFaixa(Exception e) {
    }

    /**
     * The Dir lot submission gets a separate response type from recepcionarLoteRps, so handling
     * one does not cover the other.
     */
    public void receiveResultrecepcionarLoteDir(
        ServicesServiceStub.RecepcionarLoteDirResponse result) {
    }

    public void receiveErrorrecepcionarLoteDir(Exception e) {
    }

    public void receiveResultconsultarNfseRecebida(
        ServicesServiceStub.ConsultarNfseRecebidaResponse result) {
    }

    public void receiveErrorconsultarNfseRecebida(Exception e) {
    }

    public void receiveResultconsultarSituacaoLoteDir(
        ServicesServiceStub.ConsultarSituacaoLoteDirResponse result) {
    }

    public void receiveErrorconsultarSituacaoLoteDir(Exception e) {
    }

    public void receiveResultconsultarLoteDir(
        ServicesServiceStub.ConsultarLoteDirResponse result) {
    }

    public void receiveErrorconsultarLoteDir(Exception e) {
    }

    public void receiveResultconsultarDirFaixa(
        ServicesServiceStub.ConsultarDirFaixaResponse result) {
    }

    /**
     * The last error method is empty like the others, so the exception is discarded unless a
     * subclass overrides it.
     */
    public void receiveErrorconsultarDirFaixa(Exception e) {
    }
}
