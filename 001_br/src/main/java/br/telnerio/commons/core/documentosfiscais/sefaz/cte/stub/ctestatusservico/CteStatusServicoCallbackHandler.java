package br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.ctestatusservico;

/**
 *  CteStatusServicoCallbackHandler.java
 */
public abstract class CteStatusServicoCallbackHandler
{
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public CteStatusServicoCallbackHandler(Object clientData)
    {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CteStatusServicoCallbackHandler()
    {
        this.clientData = null;
    }

    /**
     * Get the client data
     */
    public Object getClientData()
    {
        return clientData;
    }

    /**
     * Call back method for cteStatusServicoCT method
     * override this method for handling normal response from cteStatusServicoCT operation
     */
    public void receiveResultcteStatusServicoCT(
        br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.ctestatusservico.CteStatusServicoStub.CteStatusServicoCTResult result)
    {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * cteStatusServicoCT operation
     */
    public void receiveErrorcteStatusServicoCT(java.lang.Exception e)
    {
    }
}
