package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.stub.nfeconsultacadastro;

public abstract class CadConsultaCadastro4CallbackHandler {

    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the NonBlocking Web service call is finished and appropriate
     * method of this class is called.
     *
     * @param clientData
     *            Object mechanism by which the user can pass in user data that will be avilable at the time this callback is
     *            called.
     */
    public CadConsultaCadastro4CallbackHandler(Object clientData) {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CadConsultaCadastro4CallbackHandler() {
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        return clientData;
    }

    /**
     * Call back method for consultaCadastro method
     * override this method for handling normal response from consultaCadastro operation
     */
    public void receiveResultconsultaCadastro(CadConsultaCadastro4Stub.NfeResultMsg result) {
    }

    /**
     * Error handler
     * override this method for handling error response from consultaCadastro operation
     */
    public void receiveErrorconsultaCadastro(java.lang.Exception e) {
    }

}
