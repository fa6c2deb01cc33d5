package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.stub.mdfeconsulta;

/**
 * Abstract with no abstract methods. A subclass that overrides only the result method silently
 * ignores failures of mdfeConsultaMDF, because the inherited error handler does nothing.
 */
public abstract class MDFeConsultaCallbackHandler{



    /**
     * Set once by a constructor and never reassigned here. It is null unless the one-argument
     * constructor was used.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public MDFeConsultaCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public MDFeConsultaCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // Returns the same reference that was passed in, or null for the no-argument constructor.
        return clientData;
     }

        
           /**
            * call back method for mdfeConsultaMDF method
            * override this method for handling normal response from mdfeConsultaMDF operation
            */
           public void receiveResultmdfeConsultaMDF(
                    MDFeConsultaStub.MdfeConsultaMDFResult result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from mdfeConsultaMDF operation
           */
            public void receiveErrormdfeConsultaMDF(java.lang.Exception e) {
            }
                


}
