package br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cteconsulta;

/**
 *  CteConsultaCallbackHandler.java
 */
public abstract class CteConsultaCallbackHandler
{
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public CteConsultaCallbackHandler(Object clientData)
    {
        this.clientData = clientData;
    }

    /**
     * Please use this constructor if you don't want to set any clientData
     */
    public CteConsultaCallbackHandler()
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
     * Call back method for cteConsultaCT method
     * override this method for handling normal response from cteConsultaCT operation
     */
    public void receiveResultcteConsultaCT(
        br.telnerio.commons.core.documentosfiscais.sefaz.cte.stub.cteconsulta.CteConsultaStub.CteConsultaCTResult result)
    {
    }

    /**
     * Error handler
     * override this method for handling error response from
     * cteConsultaCT operation
     */
    public void receiveErrorcteConsultaCT(java.lang.Exception e)
    {
    }
}
