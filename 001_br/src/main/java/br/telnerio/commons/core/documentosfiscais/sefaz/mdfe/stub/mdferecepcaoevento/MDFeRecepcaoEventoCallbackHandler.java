package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.stub.mdferecepcaoevento;

  /**
   *  MDFeRecepcaoEventoCallbackHandler Callback class, Users can extend this class and implement
   *  their own receiveResult and receiveError methods.
   */
public abstract class MDFeRecepcaoEventoCallbackHandler{



    /**
     * Stored as given, without copying. It is null if the no-argument constructor was chosen, so
     * readers must handle that case.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public MDFeRecepcaoEventoCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public MDFeRecepcaoEventoCallbackHandler(){
        // Same as passing null to the one-argument constructor. It exists only for convenience.
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        return clientData;
     }

        
           /**
            * call back method for mdfeRecepcaoEvento method
            * override this method for handling normal response from mdfeRecepcaoEvento operation
            */
           public void receiveResultmdfeRecepcaoEvento(
                    MDFeRecepcaoEventoStub.MdfeRecepcaoEventoResult result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from mdfeRecepcaoEvento operation
           */
            public void receiveErrormdfeRecepcaoEvento(java.lang.Exception e) {
            }
                


}
