package br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cterecepcao;

/**
 *  CteRecepcaoCallbackHandler.java
 */
public abstract class CteRecepcaoCallbackHandler
{
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public CteRecepcaoCallbackHandler(Object clientData)
    {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CteRecepcaoCallbackHandler()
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
     * Call back method for cteRecepcaoLote method
     * override this method for handling normal response from cteRecepcaoLote operation
     */
    public void receiveResultcteRecepcaoLote(
        br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cterecepcao.CteRecepcaoStub.CteRecepcaoLoteResult result)
    {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * cteRecepcaoLote operation
     */
    public void receiveErrorcteRecepcaoLote(java.lang.Exception e)
    {
    }
}
