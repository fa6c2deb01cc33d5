package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.stub.mdferecepcao;

  /**
   *  MDFeRecepcaoCallbackHandler Callback class, Users can extend this class and implement
   *  their own receiveResult and receiveError methods.
   */
public abstract class MDFeRecepcaoCallbackHandler{



    /**
     * Protected and mutable, so a subclass can change it before the callback fires. It is null
     * when built with the no-argument constructor.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public MDFeRecepcaoCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public MDFeRecepcaoCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // May return null. The value is whatever was given at construction, unless a subclass has
        // reassigned the field.
        return clientData;
     }

        
           /**
            * call back method for mdfeRecepcaoLote method
            * override this method for handling normal response from mdfeRecepcaoLote operation
            */
           public void receiveResultmdfeRecepcaoLote(
                    MDFeRecepcaoStub.MdfeRecepcaoLoteResult result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from mdfeRecepcaoLote operation
           */
            public void receiveErrormdfeRecepcaoLote(java.lang.Exception e) {
            }
                


}
