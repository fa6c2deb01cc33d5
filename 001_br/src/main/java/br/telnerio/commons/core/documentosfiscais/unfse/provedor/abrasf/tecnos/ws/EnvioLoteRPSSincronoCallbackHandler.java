package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.ws;

/**
 *  EnvioLoteRPSSincronoCallbackHandler Callback class, Users can extend this class and implement
 * their own receiveResult and receiveError methods.
 */
public abstract class EnvioLoteRPSSincronoCallbackHandler {

    /**
     * Returned as is by getClientData and, being protected, visible to subclasses. The class has
     * no abstract method; both callbacks have empty bodies, so one left unoverridden silently
     * drops its response or exception.
     */
    protected Object clientData;

    /**
     * User can pass in any object that needs to be accessed once the
     * Web service call is finished and appropriate method of this CallBack is called.
     * @param clientData Object mechanism by which the user can pass in user data
     * that will be available at the time this callback is called.
     */
    public EnvioLoteRPSSincronoCallbackHandler(Object clientData) {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public EnvioLoteRPSSincronoCallbackHandler() {
        // With this constructor getClientData returns null.
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData() {
        return clientData;
    }

    /**
     * Call back method for mEnvioLoteRPSSincrono method
     * override this method for handling normal response from mEnvioLoteRPSSincrono operation
     */
    public void receiveResultmEnvioLoteRPSSincrono(
        EnvioLoteRPSSincronoStub.MEnvioLoteRPSSincronoResponse result) {
    }

    /**
     * Error handler
     * override this method for handling error response from mEnvioLoteRPSSincrono operation
     */
    public void receiveErrormEnvioLoteRPSSincrono(Exception e) {
    }
}
