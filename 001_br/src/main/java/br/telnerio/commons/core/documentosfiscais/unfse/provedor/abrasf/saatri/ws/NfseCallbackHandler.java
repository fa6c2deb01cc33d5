package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.saatri.ws;

public abstract class NfseCallbackHandler{



    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking
     * Web service call is finished
     * appropriate method of this call back is called.
    * @param clientData Object mechanism by which the user can pass in user data
     * that will be avilable at the time this callback is called
     */
    public NfseCallbackHandler(Object clientData){

        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public NfseCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        return clientData;
    }

    /**
     * override this method for handling normal response from cancelarNfse operation
     */
    public void receiveResultcancelarNfse(
            NfseStub.CancelarNfseResponse result) {

    }

    /**
     * override this method for handling error response from cancelarNfse operation
     */
    public void receiveErrorcancelarNfse(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from consultarLoteRps operation
     */
    public void receiveResultconsultarLoteRps(
            NfseStub.ConsultarLoteRpsResponse result) {

    }

    /**
     * override this method for handling error response from consultarLoteRps operation
     */
    public void receiveErrorconsultarLoteRps(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from consultarNfsePorFaixa operation
     */
    public void receiveResultconsultarNfsePorFaixa(
            NfseStub.ConsultarNfsePorFaixaResponse result) {

    }

    /**
     * override this method for handling error response from consultarNfsePorFaixa operation
     */
    public void receiveErrorconsultarNfsePorFaixa(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from gerarNfse operation
     */
    public void receiveResultgerarNfse(
            NfseStub.GerarNfseResponse result) {

    }

    /**
     * override this method for handling error response from gerarNfse operation
     */
    public void receiveErrorgerarNfse(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from substituirNfse operation
     */
    public void receiveResultsubstituirNfse(
            NfseStub.SubstituirNfseResponse result) {

    }

    /**
     * override this method for handling error response from substituirNfse operation
     */
    public void receiveErrorsubstituirNfse(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from recepcionarLoteRpsSincrono operation
     */
    public void receiveResultrecepcionarLoteRpsSincrono(
            NfseStub.RecepcionarLoteRpsSincronoResponse result) {

    }

    /**
     * override this method for handling error response from recepcionarLoteRpsSincrono operation
     */
    public void receiveErrorrecepcionarLoteRpsSincrono(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from recepcionarLoteRps operation
     */
    public void receiveResultrecepcionarLoteRps(
            NfseStub.RecepcionarLoteRpsResponse result) {

    }

    /**
     * override this method for handling error response from recepcionarLoteRps operation
     */
    public void receiveErrorrecepcionarLoteRps(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from consultarNfsePorRps operation
     */
    public void receiveResultconsultarNfsePorRps(
            NfseStub.ConsultarNfsePorRpsResponse result) {

    }

    /**
     * override this method for handling error response from consultarNfsePorRps operation
     */
    public void receiveErrorconsultarNfsePorRps(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from consultarNfseServicoTomado operation
     */
    public void receiveResultconsultarNfseServicoTomado(
            NfseStub.ConsultarNfseServicoTomadoResponse result) {

    }

    /**
     * override this method for handling error response from consultarNfseServicoTomado operation
     */
    public void receiveErrorconsultarNfseServicoTomado(java.lang.Exception e) {

    }

    /**
     * override this method for handling normal response from consultarNfseServicoPrestado operation
     */
    public void receiveResultconsultarNfseServicoPrestado(
            NfseStub.ConsultarNfseServicoPrestadoResponse result) {

    }

    /**
     * override this method for handling error response from consultarNfseServicoPrestado operation
     */
    public void receiveErrorconsultarNfseServicoPrestado(java.lang.Exception e) {

    }


    /**
     * override this method for handling error response from incluirOutrasInformacoesNaNfse operation
     */
    public void receiveErrorincluirOutrasInformacoesNaNfse(java.lang.Exception e) {

    }

}
