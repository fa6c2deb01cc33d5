package br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cteretrecepcao;

/**
 *  CteRetRecepcaoCallbackHandler.java
 */
public abstract class CteRetRecepcaoCallbackHandler
{
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public CteRetRecepcaoCallbackHandler(Object clientData)
    {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CteRetRecepcaoCallbackHandler()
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
     * Call back method for cteRetRecepcao method
     * override this method for handling normal response from cteRetRecepcao operation
     */
    public void receiveResultcteRetRecepcao(
        br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cteretrecepcao.CteRetRecepcaoStub.CteRetRecepcaoResult result)
    {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * cteRetRecepcao operation
     */
    public void receiveErrorcteRetRecepcao(java.lang.Exception e)
    {
    }
}
