package br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cterecepcaoevento.ms;

/**
 *  CteRecepcaoEventoCallbackHandler.java
 */
public abstract class CteRecepcaoEventoCallbackHandler
{
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public CteRecepcaoEventoCallbackHandler(Object clientData)
    {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CteRecepcaoEventoCallbackHandler()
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
     * Call back method for cteRecepcaoEvento method
     * override this method for handling normal response from cteRecepcaoEvento operation
     */
    public void receiveResultcteRecepcaoEvento(
        br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cterecepcaoevento.ms.CteRecepcaoEventoStub.CteRecepcaoEventoResult result)
    {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * cteRecepcaoEvento operation
     */
    public void receiveErrorcteRecepcaoEvento(java.lang.Exception e)
    {
    }
}
