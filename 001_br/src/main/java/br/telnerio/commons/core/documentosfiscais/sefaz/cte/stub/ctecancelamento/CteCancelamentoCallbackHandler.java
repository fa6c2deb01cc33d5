package br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.ctecancelamento;

/**
 *  CteCancelamentoCallbackHandler.java
 */
public abstract class CteCancelamentoCallbackHandler
{
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public CteCancelamentoCallbackHandler(Object clientData)
    {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CteCancelamentoCallbackHandler()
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
     * Call back method for cteCancelamentoCT method
     * override this method for handling normal response from cteCancelamentoCT operation
     */
    public void receiveResultcteCancelamentoCT(
        br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.ctecancelamento.CteCancelamentoStub.CteCancelamentoCTResult result)
    {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * cteCancelamentoCT operation
     */
    public void receiveErrorcteCancelamentoCT(java.lang.Exception e)
    {
    }
}
