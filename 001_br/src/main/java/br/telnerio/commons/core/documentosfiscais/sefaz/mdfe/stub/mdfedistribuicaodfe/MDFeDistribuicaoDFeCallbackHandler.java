package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.stub.mdfedistribuicaodfe;

  /**
   *  MDFeDistribuicaoDFeCallbackHandler Callback class, Users can extend this class and implement
   *  their own receiveResult and receiveError methods.
   */
public abstract class MDFeDistribuicaoDFeCallbackHandler{



    /**
     * Holds whatever the caller passed, including null. Subclasses may read or replace it
     * directly, since it is protected rather than private.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public MDFeDistribuicaoDFeCallbackHandler(Object clientData){
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public MDFeDistribuicaoDFeCallbackHandler(){
        // Equivalent to passing null to the other constructor. Callers of getClientData must then
        // expect null.
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        return clientData;
     }

        
           /**
            * call back method for mdfeDistDFeInteresse method
            * override this method for handling normal response from mdfeDistDFeInteresse operation
            */
           public void receiveResultmdfeDistDFeInteresse(
                    MDFeDistribuicaoDFeStub.MdfeDistDFeInteresseResult result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from mdfeDistDFeInteresse operation
           */
            public void receiveErrormdfeDistDFeInteresse(java.lang.Exception e) {
            }
                


}
