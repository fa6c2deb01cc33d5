package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.stub.nferetautorizacao;

public abstract class NFeRetAutorizacao4CallbackHandler {

    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking Web service call is finished and appropriate
     * method of this class is called.
     *
     * @param clientData
     *            Object mechanism by which the user can pass in user data that will be avilable at the time this callback is
     *            called.
     */
    public NFeRetAutorizacao4CallbackHandler(Object clientData) {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public NFeRetAutorizacao4CallbackHandler() {
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        return clientData;
    }

    /**
     * Call back method for nfeRetAutorizacaoLote method
     * override this method for handling normal response from nfeRetAutorizacaoLote operation
     */
    public void receiveResultnfeRetAutorizacaoLote(NFeRetAutorizacao4Stub.NfeResultMsg result) {
    }

    /**
     * Error handler
     * override this method for handling error response from nfeRetAutorizacaoLote operation
     */
    public void receiveErrornfeRetAutorizacaoLote(java.lang.Exception e) {
    }

}
