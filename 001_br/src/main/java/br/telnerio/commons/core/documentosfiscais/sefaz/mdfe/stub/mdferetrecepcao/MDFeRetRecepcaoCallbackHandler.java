package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.stub.mdferetrecepcao;

  /**
   *  MDFeRetRecepcaoCallbackHandler Callback class, Users can extend this class and implement
   *  their own receiveResult and receiveError methods.
   */
public abstract class MDFeRetRecepcaoCallbackHandler{



    /**
     * Protected and non-final, so subclasses can read or overwrite it. It is null after the
     * no-argument constructor.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public MDFeRetRecepcaoCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public MDFeRetRecepcaoCallbackHandler(){
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // Returns the stored reference as is, which may be null.
        return clientData;
     }

        
           /**
            * call back method for mdfeRetRecepcao method
            * override this method for handling normal response from mdfeRetRecepcao operation
            */
           public void receiveResultmdfeRetRecepcao(
                    MDFeRetRecepcaoStub.MdfeRetRecepcaoResult result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from mdfeRetRecepcao operation
           */
            public void receiveErrormdfeRetRecepcao(java.lang.Exception e) {
            }
                


}
