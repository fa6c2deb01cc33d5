/*
 * Base for handling the outcomes of the eight operations of NFSeIntegracaoConsultaStub. Each
 * operation has a result method taking its response type and an error method taking an Exception,
 * and all bodies are empty. A subclass overrides only the pairs it cares about. The protected
 * clientData, fixed at construction and exposed by getClientData, gives the subclass whatever
 * object was supplied when the handler was built.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.pronim.ws2;

public abstract class NFSeIntegracaoConsultaCallbackHandler {
	
    /**
     * token associated with the request
     */
    protected Object clientData;

    /**
     * Keeps the reference as given. Passing null is allowed and ends in the same state as the
     * no-argument constructor.
     */
    public NFSeIntegracaoConsultaCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }
  
    public NFSeIntegracaoConsultaCallbackHandler() {
        this.clientData = null;
    }

    /* Get the client data */
    public Object getClientData() {
        return clientData;
    }
	
    /**
     * Result and error methods are independent overrides. A subclass that overrides only this
     * result method still ignores this operation's failures.
     */
    public void receiveResultconsultarLoteRps(
        NFSeIntegracaoConsultaStub.ConsultarLoteRpsResponse result) {
    }

    public void receiveErrorconsultarLoteRps(Exception e) {
    }

    public void receiveResultconsultarNfsePorFaixa(
        NFSeIntegracaoConsultaStub.ConsultarNfsePorFaixaResponse result) {
    }

    public void receiveErrorconsultarNfsePorFaixa(Exception e) {
    }

    public void receiveResultconsultarSituacaoLoteRps(
        NFSeIntegracaoConsultaStub.ConsultarSituacaoLoteRpsResponse result) {
    }

    public void receiveErrorconsultarSituacaoLoteRps(Exception e) {
    }

    public void receiveResultconsultarNfse(
        NFSeIntegracaoConsultaStub.ConsultarNfseResponse result) {
    }

    public void receiveErrorconsultarNfse(Exception e) {
    }

    public void receiveResultconsultarNfsePorRps(
        NFSeIntegracaoConsultaStub.ConsultarNfsePorRpsResponse result) {
    }

    public void receiveErrorconsultarNfsePorRps(Exception e) {
    }

    public void receiveResultconsultarNfseServicoTomado(
        NFSeIntegracaoConsultaStub.ConsultarNfseServicoTomadoResponse result) {
    }

    /**
     * Like every error method here, this does nothing by default, so the exception is lost unless
     * overridden.
     */
    public void receiveErrorconsultarNfseServicoTomado(Exception e) {
    }

    public void receiveResultconsultarCartaCorrecao(
        NFSeIntegracaoConsultaStub.ConsultarCartaCorrecaoResponse result) {
    }

    public void receiveErrorconsultarCartaCorrecao(Exception e) {
    }

    public void receiveResultconsultarNfseServicoPrestado(
        NFSeIntegracaoConsultaStub.ConsultarNfseServicoPrestadoResponse result) {
    }

    public void receiveErrorconsultarNfseServicoPrestado(Exception e) {
    }
}
